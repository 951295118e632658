/*
 * Performs password login. The request runs on the IO dispatcher, then the user is saved, the
 * screen is popped and LoginUi is notified.
 */
package login

import androidx.activity.OnBackPressedDispatcher
import app.room.UserSession
import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 密码登录流程
 */
internal class PasswordLoginFlow(
    private val dispatcher: OnBackPressedDispatcher,
    private val viewModel: PhoneViewModel,
    private val phone: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        // If this throws, nothing is saved or popped, and the exception goes up to the caller,
        // such as LoginFlow.
        val user = withContext(Dispatchers.IO) { PasswordLoginRequest(phone, password).invoke() }

        /**
         * 保存登录信息
         */

        UserSession.saveUser(user)
        /**
         * 登录成功
         */
        dispatcher.onBackPressed()
        LoginUi.onLoginFinished(viewModel)
    }
}
