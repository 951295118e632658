/*
 * Wraps a case index as a no-argument callback that writes to a shared state. Cases 0 and 5 set it
 * to an empty string, 1 sets true, 2 and any other index set false, 3 flips the background colour
 * and saves it, and 4 negates a boolean. Each case casts the state to MutableState<Any?>, so the
 * written value must match what the state really holds.
 */
package zaldaro

import androidx.compose.runtime.MutableState

/** Callback whose effect on [state] is chosen by [caseIndex]. */
class ToggleAction(private val caseIndex: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                s.value = ""
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                s.value = true
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                s.value = false
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                // White becomes Black, while Black or any other value becomes White.
                s.value =
                    if (s.value == BgColorValue.White) BgColorValue.Black else BgColorValue.White
                // The new colour is saved only after the state has changed.
                PrefKey.put(PrefKey.BgColor, s.value as BgColorValue)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                // Throws if the current value is not a Boolean.
                s.value = !(s.value as Boolean)
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                s.value = ""
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val s = state as MutableState<Any?>
                s.value = false
            }
        }
    }
}
