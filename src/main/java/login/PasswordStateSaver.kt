/*
 * Stores the view model's current password value in Prefs.password.
 */
package login

import app.room.Prefs
import com.galterel.shufa.verify.PhoneViewModel

internal class PasswordStateSaver(
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        Prefs.password = viewModel.password.value
    }
}
