/*
 * Keeps the app's settings in one private SharedPreferences file named settings, plus config and
 * showAdAndroid, which live only in memory for the process. Each read or write fetches the
 * preferences through App.appContext, so App.onCreate must have run first. Writes use apply():
 * memory changes at once, and disk is written in the background.
 */
package app.room

import android.content.Context
import android.content.SharedPreferences
import com.galterel.shufa.App
import com.galterel.shufa.model.AzureConfig
import version.VersionProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's settings, kept in one SharedPreferences file, and the config last fetched from the cloud. */
object AzureConfigHolder {
    /**
     * Not persisted; check() overwrites it on each fetch.
     */
    var config: AzureConfig? = null
    var showAdAndroid = true

    /**
     * Evaluated on every access, not cached.
     */
    private val prefs: SharedPreferences
        get() = App.appContext.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefs(): AzureConfigHolder = this

    fun storage(): AzureConfigHolder = this

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * Values that are not Boolean, Int or Long are stored as text, e.g. 1.5 becomes "1.5" and can
     * only be read back with getString.
     */
    fun setPreference(key: String, value: Any) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> prefs.edit().putInt(key, value).apply()
            is Long -> putLong(key, value)
            else -> putString(key, value.toString())
        }
    }

    /** The simplified or the traditional value, by the chosen Chinese script. */
    fun <T> getValue(simplified: T, traditional: T): T = VersionProvider.version().getValue(simplified, traditional)

    fun string(key: String, defaultValue: String) = object : ReadWriteProperty<Any, String> {
        // If the key holds a non-string value, getString throws ClassCastException.
        override fun getValue(thisRef: Any, property: KProperty<*>) = getString(key, defaultValue)!!
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) = putString(key, value)
    }
}
