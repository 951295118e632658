/*
 * Shows a config's update dialog in two ways. UpdateCheckAction reuses a config already at hand.
 * check() first fetches the config in the view model's scope and stores it, even when it is null,
 * in AzureConfigHolder.config. It then shows the update dialog or, unless silent, a newest-version
 * message.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.room.AzureConfigHolder
import app.util.StringResources
import com.galterel.shufa.MainActivity
import com.galterel.shufa.model.AzureConfig
import com.galterel.shufa.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.launch

/** Shows the update dialog of [config] on [activity]. */
class UpdateCheckAction(private val config: AzureConfig, private val activity: MainActivity) : () -> Unit {
    override fun invoke() = config.showUpdateDialog(activity, activity.viewModel.dialogState)

    companion object {
        /**
         * Fetches the config and shows its update dialog. Unless [silent], also says when there is
         * no update.
         */
        fun check(viewModel: DashboardViewModel, context: Context, silent: Boolean) {
            viewModel.viewModelScope.launch {
                try {
                    val config = ApiClient.service().fetchConfig()
                    AzureConfigHolder.config = config
                    // A null config counts as no update.
                    if (config != null && config.hasUpdate()) {
                        config.showUpdateDialog(context, viewModel.dialogState)
                    } else if (!silent) {
                        viewModel.dialogState.show(StringResources.getString("newest_version"), StringResources.getString("check_update"))
                    }
                } catch (e: Exception) {
                    // Any failure, including a server error raised by ApiClient's interceptor, is
                    // only printed, so no dialog appears even when not silent.
                    e.printStackTrace()
                }
            }
        }
    }
}
