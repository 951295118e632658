package login

import app.decode.AppPrefs
import com.galterel.shufa.verify.PhoneViewModel

internal class PhoneStateSaver(
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        AppPrefs.phone = viewModel.phone.value
    }
}
