/*
 * Forwards visible and onDismiss to the activity's PopupDialog, so this holder object can compose
 * the dialog.
 */
package zaldaro

import androidx.compose.runtime.Composable
import com.galterel.shufa.ui.tool.JiziActivity

class DismissDialogContent(
    private val activity: JiziActivity,
    private val visible: Boolean,
    private val onDismiss: () -> Unit,
    val flags: Int
) {
    @Composable
    fun invoke() {
        activity.PopupDialog(visible, onDismiss)
    }
}
