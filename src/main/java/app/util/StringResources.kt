package app.util

import android.content.Context
import android.widget.Toast
import com.galterel.shufa.App
import version.VersionProvider

object StringResources {
    /** The app's string resource of that name. */
    @JvmStatic
    fun getString(name: String): String {
        val context = App.appContext
        return context.getString(context.resources.getIdentifier(name, "string", context.packageName))
    }

    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

/** The simplified or the traditional text, by the chosen script. */
fun localize(chs: String, cht: String): String = VersionProvider.version().getValue(chs, cht)
