/*
 * Sends a password login through ApiClient's login call with the "Password" type and a JSON body
 * of phone, password and findback.
 */
package login

import android.provider.Settings
import api.ApiClient
import com.galterel.shufa.App
import common.JsonUtils

internal class PasswordLoginRequest(
    private val phone: String,
    private val password: String,
) {
    /**
     * If JsonUtils.toJson returns null, the !! throws before any network call is made.
     */
    suspend operator fun invoke() = JsonUtils
        .toJson(
            mapOf(
                Pair("phone", phone),
                Pair("password", password),
                Pair("findback", phone),
            )
        )!!.run {
            ApiClient
                .service()
                .login(
                    this,
                    "",
                    "Password",
                    Settings.System.getString(App.appContext.contentResolver, Settings.Secure.ANDROID_ID),
                    "颜真卿 v1.23",
                )
        }
}
