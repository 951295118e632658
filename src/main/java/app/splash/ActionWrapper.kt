/*
 * Wraps an optional no-argument action as a callable object; its mode decides whether a null
 * action is skipped or makes invoke throw a NullPointerException.
 */
package app.splash

// Invokes the wrapped action; only some modes tolerate a missing one.
class ActionWrapper(val action: (() -> Unit)?, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> action!!.invoke()
            1 -> action!!.invoke()
            2 -> action!!.invoke()
            3 -> action!!.invoke()
            4 -> action!!.invoke()
            5 -> action!!.invoke()
            6 -> action!!.invoke()
            7 -> action!!.invoke()
            // Modes 8 and 11, and any mode outside 0 to 11, skip a null action; every other mode
            // throws.
            8 -> action?.invoke()
            9 -> action!!.invoke()
            10 -> action!!.invoke()
            11 -> action?.invoke()
            else -> action?.invoke()
        }
    }
}
