/*
 * Runs one of two dashboard actions when invoked with a Context, chosen by the kind fixed at
 * construction; it is shaped as a plain function so callers can pass it where a (Context) -> Unit
 * is expected.
 */
package app.dashboard

import android.content.Context
import app.util.StringResources
import app.dialog.ContextAction
import app.dialog.showAppDialog
import com.galterel.shufa.ui.dashboard.DashboardViewModel

class DashboardContextAction(
    private val viewModel: DashboardViewModel,
    private val kind: Int
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Kind 0 starts an update check with false as its last flag, where LaunchUpdateCoroutine
        // passes true; any other kind, such as 1, shows a dialog whose confirm step runs
        // ContextAction with code 2.
        when (kind) {
            0 -> UpdateCheckAction.check(viewModel, context, false)
            else -> viewModel.dialogState.showAppDialog(
                StringResources.getString("goto_app_market"),
                StringResources.getString("check_update"),
                confirm = "\u524d\u5f80",
                onConfirm = ContextAction(context, 2)
            )
        }
    }
}
