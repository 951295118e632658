package version

import app.room.AzureConfigHolder
import com.galterel.shufa.model.ChineseVersion
import java.util.Locale

object VersionProvider {
    /** The script chosen in the settings, Undefined unless one was chosen. */
    fun chosen(): ChineseVersion =
        ChineseVersion.valueOf(AzureConfigHolder.getString("chineseVersion", ChineseVersion.Undefined.name)!!)

    /** The chosen script; Undefined follows the system locale. */
    fun version(): ChineseVersion {
        val chosen = chosen()
        if (chosen != ChineseVersion.Undefined) return chosen
        val locale = Locale.getDefault()
        val traditional = locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")
        return if (traditional) ChineseVersion.Traditional else ChineseVersion.Simplified
    }
}
