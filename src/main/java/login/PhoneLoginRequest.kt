/*
 * Sends a phone login through ApiClient with the "Phone" type and a JSON body holding only number.
 */
package login

import android.provider.Settings
import api.ApiClient
import com.galterel.shufa.App
import common.JsonUtils

internal class PhoneLoginRequest(
    private val areaCode: String,
    private val number: String,
) {
    suspend operator fun invoke() = JsonUtils
        .toJson(
            mapOf(
                Pair("number", "${areaCode}$number"),
            )
        )!!.run {
            ApiClient
                .service()
                .login(
                    this,
                    "",
                    "Phone",
                    Settings.System.getString(App.appContext.contentResolver, Settings.Secure.ANDROID_ID),
                    "颜真卿 v1.23",
                )
        }
}
