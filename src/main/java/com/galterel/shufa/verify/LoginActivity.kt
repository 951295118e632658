/*
 * Login screen with one tab per LoginSource. PhoneViewModel keeps the tab, the phone and password
 * text taken from Prefs, the busy and error flags, and the code countdown. On the phone tab, the
 * second field is labelled as a code and a get-code button runs PhoneVerifyFlow. The login button
 * runs login() in the composition's scope. login() marks busy, clears the error and saves the
 * phone state, then hands over to LoginSubmitFlow for phone logins or to PasswordStateSaver and
 * LoginFlow for password logins. The flows receive the view model and the back dispatcher.
 */
package com.galterel.shufa.verify

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.room.LoginSource
import app.room.Prefs
import com.galterel.shufa.R
import com.galterel.shufa.view.BaseActivity
import kotlinx.coroutines.launch
import login.ClearInputIcon
import login.LoginFlow
import login.LoginSubmitFlow
import login.LoginTabLabel
import login.PasswordStateSaver
import login.PhoneStateSaver
import login.PhoneVerifyFlow

class PhoneViewModel : ViewModel() {
    /**
     * Defaults to Phone, the first tab.
     */
    val source = mutableStateOf(LoginSource.Phone)
    /**
     * Prefs is read once, when the view model is created; later Prefs changes do not reach the
     * field.
     */
    val phone = mutableStateOf(Prefs.phone)
    /**
     * One field holds both the SMS code and the password, so text typed on one tab stays when
     * switching.
     */
    val password = mutableStateOf(Prefs.password)
    /**
     * login() sets it true and never back; the button stays off while it is true.
     */
    val busy = mutableStateOf(false)
    val error = mutableStateOf("")

    /** While true the get-code button is off and [seconds] counts down. */
    val counting = mutableStateOf(false)
    /**
     * Shown as e.g. "59s" on the get-code button.
     */
    val seconds = mutableIntStateOf(0)
}

/** Logs in by phone and SMS code, or by phone and password. */
class LoginActivity : BaseActivity() {
    val viewModel: PhoneViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) { LoginScreen() }
            }
        }
    }

    @Composable
    private fun LoginScreen() {
        // Tied to the composition, so leaving the screen cancels a running login or code request.
        val scope = rememberCoroutineScope()
        val source = viewModel.source.value
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The index is the enum ordinal, so the tab order follows the enum: Phone 0, Password
            // 1.
            TabRow(selectedTabIndex = source.ordinal) {
                LoginSource.entries.forEach {
                    // Switching tabs changes only the source; both fields keep their text.
                    Tab(selected = it == source, onClick = { viewModel.source.value = it }) {
                        with(LoginTabLabel(it, it == source)) { Content() }
                    }
                }
            }
            OutlinedTextField(
                value = viewModel.phone.value,
                onValueChange = { viewModel.phone.value = it },
                label = { Text(stringResource(R.string.phone)) },
                trailingIcon = { ClearInputIcon(viewModel.phone)() },
                modifier = Modifier.fillMaxWidth(),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = viewModel.password.value,
                    onValueChange = { viewModel.password.value = it },
                    label = { Text(stringResource(if (source == LoginSource.Phone) R.string.code else R.string.password)) },
                    trailingIcon = { ClearInputIcon(viewModel.password)() },
                    modifier = Modifier.weight(1f),
                )
                // The get-code button exists only on the phone tab.
                if (source == LoginSource.Phone) {
                    Button(
                        enabled = !viewModel.counting.value,
                        onClick = { scope.launch { PhoneVerifyFlow(viewModel.phone.value, viewModel)() } },
                        modifier = Modifier.padding(start = 8.dp),
                    ) {
                        Text(if (viewModel.counting.value) "${viewModel.seconds.intValue}s" else stringResource(R.string.get_code))
                    }
                }
            }
            Button(enabled = !viewModel.busy.value, onClick = { scope.launch { login() } }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login))
            }
            // Shown only when non-empty; login() clears it at the start.
            if (viewModel.error.value.isNotEmpty()) Text(viewModel.error.value, color = Color.Red)
        }
    }

    private suspend fun login() {
        // Set first, so the login button is disabled for the whole flow.
        viewModel.busy.value = true
        viewModel.error.value = ""
        // Runs for both sources, before the values are read.
        PhoneStateSaver(viewModel)()
        val phone = viewModel.phone.value
        val password = viewModel.password.value
        if (viewModel.source.value == LoginSource.Phone) {
            LoginSubmitFlow(true, phone, password, onBackPressedDispatcher, viewModel)()
        } else {
            PasswordStateSaver(viewModel)()
            // The argument order differs from LoginSubmitFlow: the dispatcher and view model come
            // before phone and password.
            LoginFlow(onBackPressedDispatcher, viewModel, phone, password)()
        }
    }
}
