/*
 * Counts per-key daily usage in preferences and compares it with limits fetched from the server;
 * VIP users are never counted or limited.
 */
package app.room

import api.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyQuota {
    private val dayFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE) }
    private val constraints by lazy { hashMapOf<String, Int>() }

    // Stored as "<day>,<count>"; a count from another day reads as 0.
    fun getDailyCount(key: String): Int {
        val str = AzureConfigHolder.getPrefs().getString(key, "")!!
        if (str.isEmpty()) return 0
        return try {
            val today = dayFormat.format(Date())
            val parts = str.split(',')
            // A value without a comma makes parts[1] throw, which is caught and read as 0;
            // "<today>,4" gives 4, while the same count under an earlier day gives 0.
            if (today == parts[0]) parts[1].toInt() else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun incrementDailyCount(key: String) {
        if (UserSession.isVip()) return
        val count = getDailyCount(key)
        val today = dayFormat.format(Date())
        // getDailyCount already returns 0 for an older day, so the first increment on a new day
        // writes "<today>,1".
        AzureConfigHolder.getPrefs().putString(key, "$today,${count + 1}")
    }

    fun isQuotaReached(key: String): Boolean {
        if (UserSession.isVip()) return false
        // fetchConstraints must have stored a limit for this key first, or the !! throws; with a
        // limit of 5, a count of 5 already counts as reached.
        val limit = constraints[key]!!
        return getDailyCount(key) >= limit
    }

    suspend fun fetchConstraints() {
        try {
            val series = ApiClient.service().loadConstraints()
            // Limits are copied one by one, so a failure partway keeps the entries already copied,
            // and limits for keys not in the response stay as they were.
            for ((k, v) in series) {
                constraints[k] = v.toInt()
            }
        } catch (e: Exception) {
            println("failed to get constraint ${e.message}")
        }
    }
}
