/*
 * Runs password login on the main thread. If that login throws, LoginErrorHandler gets the view
 * model on the main thread instead.
 */
package login

import androidx.activity.OnBackPressedDispatcher
import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 密码登录流程
 */
internal class LoginFlow(
    private val dispatcher: OnBackPressedDispatcher,
    private val viewModel: PhoneViewModel,
    private val phone: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.Main) {
                PasswordLoginFlow(
                    dispatcher = dispatcher,
                    viewModel = viewModel,
                    phone = phone,
                    password = password
                )()
            }
        } catch (e: Exception) {
            // Failures from the request, the save or the navigation all end up here, and the
            // exception itself is not passed on.
            withContext(Dispatchers.Main) { LoginErrorHandler(viewModel)() }
        }
    }
}
