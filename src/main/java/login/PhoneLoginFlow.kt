/*
 * Logs in by phone number. The request runs on the IO dispatcher, then the user is saved, the
 * screen is popped and LoginUi is notified. Failures are handled here rather than thrown.
 */
package login

import androidx.activity.OnBackPressedDispatcher
import app.util.StringResources
import app.room.UserSession
import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 手机号登录流程
 */
internal class PhoneLoginFlow(
    private val dispatcher: OnBackPressedDispatcher,
    private val viewModel: PhoneViewModel,
    private val areaCode: String,
    private val number: String,
) {
    suspend operator fun invoke() {
        try {
            /**
             * 1、手机号请求流程
             */
            val user = withContext(Dispatchers.IO) { PhoneLoginRequest(areaCode, number).invoke() }

            UserSession.saveUser(user)
            dispatcher.onBackPressed()
            LoginUi.onLoginFinished(viewModel)
        } catch (e: Exception) {
            // On failure, the finished callback still runs, then an error is shown that joins the
            // localized login_failed text and the exception message with a full-width colon.
            e.printStackTrace()
            LoginUi.onLoginFinished(viewModel)
            LoginUi.showError(viewModel, "${StringResources.getString("login_failed")}：${e.message}")
        }
    }
}
