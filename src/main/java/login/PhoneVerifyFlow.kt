/*
 * Verifies the phone through RememberLogin, then runs VerifyPhoneStep on the main thread. An
 * exception from either step sends the view model to VerifyPhoneErrorStep on the main thread
 * instead.
 */
package login

import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 手机号验证流程
 */
internal class PhoneVerifyFlow(
    private val phone: String,
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        try {
            RememberLogin.verifyPhone(phone)
            withContext(Dispatchers.Main) { VerifyPhoneStep(viewModel)() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                VerifyPhoneErrorStep(
                    e = e,
                    viewModel = viewModel
                )()
            }
        }
    }
}
