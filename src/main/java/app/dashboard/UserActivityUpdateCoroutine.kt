/*
 * Sends the current user's id and name to the sync endpoint, then switches to the main dispatcher
 * and runs UserActivityMainStep with the activity and a null argument.
 */
package app.dashboard

import api.ApiClient
import app.room.UserSession
import com.galterel.shufa.ui.dashboard.UserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserActivityUpdateCoroutine(
    private val activity: UserActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If this call throws, the exception leaves invoke and the main-thread step never runs.
        ApiClient.service().syncUser(
            UserSession.getUserId(),
            UserSession.getUserName(),
            "YOUR_API_KEY"
        )
        // Continue on the main thread once the request has finished
        withContext(
            Dispatchers.Main,
            UserActivityMainStep(activity, null)
        )
    }
}
