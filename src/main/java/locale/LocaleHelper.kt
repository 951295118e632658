/*
 * Applies the chosen Chinese script's locale to a new base context's resources. attach mutates
 * that context's resource configuration in place.
 */
package locale

import android.app.Activity
import android.content.Context
import com.galterel.shufa.model.ChineseVersion
import version.VersionProvider
import java.util.Locale

object LocaleHelper {
    /** Gives the new context the locale of the chosen Chinese script; Undefined keeps the system's. */
    fun attach(activity: Activity, newBase: Context) {
        // Any other choice returns early and leaves the system locale untouched.
        val locale = when (VersionProvider.chosen()) {
            ChineseVersion.Simplified -> Locale.SIMPLIFIED_CHINESE
            ChineseVersion.Traditional -> Locale.TRADITIONAL_CHINESE
            else -> return
        }
        val resources = newBase.resources
        val configuration = resources.configuration
        // Changes the configuration object held by the resources; updateConfiguration then applies
        // it.
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
