package app.room

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners that the saved session changed. */
object SessionNotifier {
    val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun notifyListeners() = listeners.forEach { it() }
}
