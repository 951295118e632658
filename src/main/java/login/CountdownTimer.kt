/*
 * Runs a 60-second countdown into the shared seconds state, then turns the enabled flag off.
 */
package login

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class CountdownTimer(
    private val enabled: MutableState<Boolean>,
    private val seconds: MutableIntState,
) {
    suspend operator fun invoke() {
        if (!enabled.value) return
        seconds.intValue = 60
        while (seconds.intValue > 0) {
            // If the caller is cancelled here, the count stops and enabled stays true.
            delay(1000)
            seconds.intValue = seconds.intValue - 1
        }
        enabled.value = false
    }
}
