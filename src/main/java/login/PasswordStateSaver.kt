package login

import app.decode.AppPrefs
import com.galterel.shufa.verify.PhoneViewModel

internal class PasswordStateSaver(
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        AppPrefs.password = viewModel.password.value
    }
}
