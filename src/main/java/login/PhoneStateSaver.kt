/*
 * Stores the view model's current phone value in Prefs.phone.
 */
package login

import app.room.Prefs
import com.galterel.shufa.verify.PhoneViewModel

internal class PhoneStateSaver(
    private val viewModel: PhoneViewModel,
) {
    suspend operator fun invoke() {
        Prefs.phone = viewModel.phone.value
    }
}
