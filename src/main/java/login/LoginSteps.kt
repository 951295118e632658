package login

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.util.StringResources
import com.galterel.shufa.verify.PhoneViewModel
import kotlinx.coroutines.launch

internal object LoginUi {
    fun onLoginFinished(viewModel: PhoneViewModel) {
        viewModel.busy.value = false
    }

    fun showError(viewModel: PhoneViewModel, message: String?) {
        viewModel.error.value = message ?: ""
    }
}

/** The password login failed. */
internal class LoginErrorHandler(private val viewModel: PhoneViewModel) {
    operator fun invoke() {
        LoginUi.onLoginFinished(viewModel)
        LoginUi.showError(viewModel, StringResources.getString("login_failed"))
    }
}

/** The phone login, or the check of its code, failed. */
internal class LoginSubmitError(private val e: Exception, private val viewModel: PhoneViewModel) {
    operator fun invoke() {
        LoginUi.onLoginFinished(viewModel)
        LoginUi.showError(viewModel, "${StringResources.getString("login_failed")}：${e.message}")
    }
}

/** The code was sent: the get-code button waits out the countdown. */
internal class VerifyPhoneStep(private val viewModel: PhoneViewModel) {
    operator fun invoke() {
        viewModel.counting.value = true
        viewModel.viewModelScope.launch { CountdownTimer(viewModel.counting, viewModel.seconds)() }
    }
}

internal class VerifyPhoneErrorStep(private val e: Exception, private val viewModel: PhoneViewModel) {
    operator fun invoke() = LoginUi.showError(viewModel, e.message)
}

/** The SMS code: the backend sends one to the phone, then checks it. */
internal object RememberLogin {
    suspend fun verifyPhone(phone: String) = ApiClient.service().sendCode(phone)

    suspend fun verify(phone: String, code: String) = ApiClient.service().verifyCode(phone, code)
}
