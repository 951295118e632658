/*
 * Submits a login. When checkCode is set, the code is first verified through RememberLogin, and
 * then phone login starts. A failure at either stage is reported through LoginSubmitError on the
 * main thread.
 */
package login

import androidx.activity.OnBackPressedDispatcher
import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 登录提交流程
 */
internal class LoginSubmitFlow(
    private val checkCode: Boolean,
    private val phone: String,
    private val code: String,
    private val dispatcher: OnBackPressedDispatcher,
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        try {
            if (checkCode) RememberLogin.verify(phone, code)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { LoginSubmitError(e, viewModel)() }
            // Returning here means a failed verification never reaches phone login.
            return
        }
        /**
         * 手机号登录流程
         */
        try {
            // Stripping the plus gives "86", which PhoneLoginRequest puts in front of the number,
            // e.g. "86" and "12345" become "8612345".
            val areaCode = "+86".replace("+", "")
            withContext(Dispatchers.Main) {
                PhoneLoginFlow(
                    dispatcher = dispatcher,
                    viewModel = viewModel,
                    areaCode = areaCode,
                    number = phone
                )()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { LoginSubmitError(e, viewModel)() }
        }
    }
}
