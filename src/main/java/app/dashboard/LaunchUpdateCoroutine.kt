/*
 * Decides whether to start a silent update check. The first call after install only records the
 * install time. Later calls check once at least three whole days have passed since install and
 * twenty since the last check. Both timestamps are read from and written to persistent storage.
 */
package app.dashboard

import android.content.Context
import app.room.AzureConfigHolder
import app.room.Prefs
import com.galterel.shufa.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope

class LaunchUpdateCoroutine(
    private val context: Context,
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!Prefs.updateCheckDisabled) {
            val installTime = AzureConfigHolder.storage().getLong("installTime", 0L)
            // A stored 0 means no install time has been saved yet, so this call saves one and
            // skips the check.
            if (installTime == 0L) {
                AzureConfigHolder.storage().putLong("installTime", System.currentTimeMillis())
            } else {
                val timeInMillis = System.currentTimeMillis()
                // Check silently only from the third day after install, then at most every 20 days
                if (installTime <= 0L || ((timeInMillis - installTime) / 3600000 / 24).toInt() >= 3) {
                    // The last check is stored as a string; an empty or unparsable value gives
                    // null, which counts as never checked.
                    val lastUpdateCheckTime = Prefs.lastUpdateCheck.toLongOrNull()
                    // Example: a gap of 1,900,000,000 ms divided by 3,600,000 and then 24 gives 21
                    // whole days, which is at least 20, so a check runs.
                    if (lastUpdateCheckTime == null ||
                        ((timeInMillis - lastUpdateCheckTime) / 3600000 / 24).toInt() >= 20L
                    ) {
                        UpdateCheckAction.check(viewModel, context, true)
                        Prefs.lastUpdateCheck = System.currentTimeMillis().toString()
                    }
                }
            }
        }
    }
}
