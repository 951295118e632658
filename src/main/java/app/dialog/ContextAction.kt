package app.dialog

import android.content.Context
import app.util.StringResources
import common.AppDialogData
import update.openAppStore

/** A dialog's confirm: kind 2 opens the app's market page; any other kind only closes the dialog. */
class ContextAction(private val context: Context, private val kind: Int) : (AppDialogData) -> Unit {
    override fun invoke(dialog: AppDialogData) {
        when (kind) {
            2 -> openAppStore(context, dialog)
            else -> dialog.dismiss()
        }
    }
}

fun AppDialogData.showAppDialog(message: String, title: String, confirm: String, onConfirm: (AppDialogData) -> Unit) =
    show(message, title, StringResources.getString("cancel"), confirm, onConfirm = onConfirm)
