/*
 * Reads and writes the signed-in user's details in AzureConfigHolder preferences and mirrors them
 * into LoginState. saveUser persists a newly signed-in user and ends with refreshState, which
 * copies the stored values into LoginState and tells SessionNotifier listeners. isLoginExpired
 * decides from the stored last-login time whether the login is too old.
 */
package app.room

import app.util.localize
import com.galterel.shufa.data.GalterelUser
import java.text.SimpleDateFormat
import java.util.Locale

object UserSession {
    var currentUser: GalterelUser? = null
    var vip = false

    /**
     * Runs on first access to the object, so the status text and the cached vip flag reflect the
     * preferences at that moment.
     */
    init {
        LoginState.statusText.value = getVipStatusText()
        vip = isVip()
    }

    fun getUserId(): String = AzureConfigHolder.getString("userItem_id", "")!!
    fun isLoggedIn(): Boolean = AzureConfigHolder.getBoolean("userItem_login", false)
    fun getUserName(): String = AzureConfigHolder.getString("userItem_name", "")!!
    /**
     * valueOf throws when the stored text is not the name of a LoginSource constant.
     */
    fun getLoginSource(): LoginSource = LoginSource.valueOf(AzureConfigHolder.getString(PreferenceKeys.LoginSourceKey.key, PreferenceKeys.LoginSourceKey.defaultValue as String)!!)
    fun isVip(): Boolean = AzureConfigHolder.getBoolean(PreferenceKeys.IsVip.key, false)

    /**
     * Not being logged in takes precedence over VIP state; a non-VIP user with a stored expiry
     * value is shown as expired, and one without it as not activated.
     */
    fun getVipStatusText(): String = when {
        !isLoggedIn() -> localize("未登录", "未登錄")
        !isVip() -> {
            val expired = AzureConfigHolder.getString(PreferenceKeys.VipExpiredKey.key, "")!!
            if (expired.isNotEmpty()) localize("已过期", "已過期") else localize("未开通", "未開通")
        }
        else -> localize("已开通", "已開通")
    }

    fun saveUser(user: GalterelUser) {
        currentUser = user
        AzureConfigHolder.putString(PreferenceKeys.LoginSourceKey.key, user.loginSource.toString())
        AzureConfigHolder.putString("userItem_name", user.username!!)
        AzureConfigHolder.putString("userItem_avatar", user.avatarUrl!!)
        AzureConfigHolder.putString("userItem_id", user.ID!!)
        AzureConfigHolder.putBoolean("userItem_login", true)
        AzureConfigHolder.putString("userItem_loginTime", user.lastLogin!!)
        AzureConfigHolder.putBoolean(PreferenceKeys.IsVip.key, user.vip)
        vip = user.vip
        AzureConfigHolder.putString(PreferenceKeys.VipExpiredKey.key, user.vipExpired ?: "")
        // Both phone keys are cleared first, so afterwards only the one matching the login source
        // holds a value.
        AzureConfigHolder.getPrefs().putString("userItem_PasswordPhone", "")
        AzureConfigHolder.getPrefs().putString("userItem_phone", "")
        if (user.source == "Password") {
            val phone = user.passwordPhone()
            // Each phone is appended wrapped in commas, as ",phone,", and only when isStored
            // reports it absent, which avoids duplicates.
            if (phone != null && phone.isNotEmpty() && !PhoneStore.isStored(phone)) {
                PhoneStore.phones += ",$phone,"
            }
            // Every "lr" in the UID is removed, not only a leading one.
            val pwPhone = user.UID?.replace("lr", "") ?: ""
            AzureConfigHolder.getPrefs().putString("userItem_PasswordPhone", pwPhone)
        } else {
            AzureConfigHolder.getPrefs().putString("userItem_phone", user.UID ?: "")
        }
        refreshState()
    }

    fun refreshState() {
        LoginState.loggedIn.value = isLoggedIn()
        LoginState.vip.value = isVip()
        LoginState.userName.value = getUserName()
        LoginState.expiryText.value = AzureConfigHolder.getString(PreferenceKeys.VipExpiredKey.key, "")!!
        LoginState.statusText.value = getVipStatusText()
        SessionNotifier.notifyListeners()
    }

    fun isLoginExpired(): Boolean {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            var timeStr = AzureConfigHolder.getString("userItem_loginTime", "")!!.replace("T", " ")
            // Turns an ISO-style stamp into the pattern above; a value ending in "T10:20:30.123Z"
            // becomes one ending in " 10:20:30", which is then parsed in the device's default time
            // zone.
            timeStr = timeStr.replace(Regex("\\.[0-9]+[Z]?$"), "")
            val d1 = sdf.parse(timeStr) ?: return false
            val millisPerDay = 1000 * 24 * 60 * 60L
            val diff = System.currentTimeMillis() - d1.time
            val days = diff / millisPerDay
            // Days are whole days rounded down, and the limit is at least 30 (default 90); with
            // 90, a login 90 days and 23 hours old is not expired, while one 91 days old is.
            val maxDays = AzureConfigHolder.getInt("loginExpiredDays", 90).let { if (it < 30) 30 else it }
            days > maxDays
        } catch (e: Exception) {
            println("lastLogin null")
            false
        }
    }
}
