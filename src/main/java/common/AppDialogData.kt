/*
 * One reusable dialog model and the composable that draws it. show() overwrites every field and
 * makes the dialog visible; dismiss() only hides it. Only visible is Compose state; the other
 * fields are read when the dialog composes. AppDialog draws nothing while hidden, leaves out the
 * title and cancel button when their text is null, and renders the message as HTML for web
 * dialogs.
 */
package common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** What an app dialog shows; a screen that owns one shows it with [AppDialog]. */
class AppDialogData {
    /**
     * Only show and dismiss change it.
     */
    var visible by mutableStateOf(false)
        private set
    var message: String? = null
        private set
    var title: String? = null
        private set
    var cancel: String? = null
        private set
    var confirm: String? = null
        private set
    var alignment: Alignment.Horizontal = Alignment.CenterHorizontally
        private set
    var isWebDialog = false
        private set
    /**
     * By default, confirm only closes the dialog.
     */
    var onConfirm: (AppDialogData) -> Unit = { it.dismiss() }
        private set

    /** [isWebDialog] shows the message as HTML. Confirm runs [onConfirm], cancel only closes. */
    fun show(
        message: String?,
        title: String? = null,
        cancel: String? = null,
        confirm: String? = null,
        alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
        isWebDialog: Boolean = false,
        onConfirm: (AppDialogData) -> Unit = { it.dismiss() },
    ) {
        // Every field is replaced, so options from an earlier show do not carry over; e.g.
        // isWebDialog falls back to false.
        this.message = message
        this.title = title
        this.cancel = cancel
        this.confirm = confirm
        this.alignment = alignment
        this.isWebDialog = isWebDialog
        this.onConfirm = onConfirm
        // Set last, after the content is in place.
        visible = true
    }

    fun dismiss() {
        visible = false
    }
}

@Composable
fun AppDialog(data: AppDialogData) {
    if (!data.visible) return
    AlertDialog(
        onDismissRequest = data::dismiss,
        title = data.title?.let { { Text(it) } },
        text = {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = data.alignment) {
                // A null message shows as empty text.
                val message = data.message ?: ""
                if (data.isWebDialog) Text(AnnotatedString.fromHtml(message)) else Text(message)
            }
        },
        confirmButton = { TextButton(onClick = { data.onConfirm(data) }) { Text(data.confirm ?: "确定") } },
        dismissButton = data.cancel?.let { { TextButton(onClick = data::dismiss) { Text(it) } } },
    )
}
