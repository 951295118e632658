/*
 * Small helpers: they copy text to the clipboard, toast a copy success, and show a config's
 * message dialog on MainActivity's dialog state.
 */
package app.lazy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.util.StringResources
import com.galterel.shufa.App
import com.galterel.shufa.MainActivity
import com.galterel.shufa.model.AzureConfig

fun copyText(text: String?) {
    val clipboard = App.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text" is the clip's label; the copied content is the text argument.
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

fun showSuccessToast() = StringResources.showToast(App.appContext, StringResources.getString("copy_success"))

/** Shows the message dialog of [config] on [activity]. */
class MessageCheckAction(private val config: AzureConfig, private val activity: MainActivity) : () -> Unit {
    override fun invoke() = config.showMessageDialog(activity, activity.viewModel.dialogState)
}
