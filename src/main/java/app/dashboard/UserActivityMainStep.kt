package app.dashboard

import app.room.UserSession
import com.galterel.shufa.ui.dashboard.UserActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The main-thread step after the user's sync: the page shows the saved session again. */
class UserActivityMainStep(
    private val activity: UserActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserSession.refreshState()
    }
}
