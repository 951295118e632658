/*
 * The user's page. onCreate refreshes UserSession, then composes the name or status from
 * LoginState, a VIP line when logged in, two buttons and the shared AppDialog. Each button builds
 * a DashboardContextAction with a kind and runs it with this activity. When logged in, a sync
 * coroutine runs on IO, and any exception from it is only printed.
 */
package com.galterel.shufa.ui.dashboard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dashboard.DashboardContextAction
import app.dashboard.DefaultFactoryGetter
import app.dashboard.UserActivityUpdateCoroutine
import app.room.LoginState
import app.room.UserSession
import com.galterel.shufa.R
import com.galterel.shufa.view.BaseActivity
import common.AppDialog
import common.AppDialogData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    /**
     * Held in the view model, so an open dialog stays open across recreation, such as rotation.
     */
    val dialogState = AppDialogData()
}

/** The user's page: the session, update check and app market. */
class UserActivity : BaseActivity() {
    /**
     * The factory from DefaultFactoryGetter is cast, and the cast throws ClassCastException if it
     * is not a ViewModelProvider.Factory.
     */
    val viewModel: DashboardViewModel by viewModels { DefaultFactoryGetter(this)() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the first composition sees whatever state it sets.
        UserSession.refreshState()
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // statusText serves as the logged-out text here and as the VIP line below.
                        Text(if (LoginState.loggedIn.value) LoginState.userName.value else LoginState.statusText.value)
                        if (LoginState.loggedIn.value) Text("VIP: ${LoginState.statusText.value}")
                        // Kind 0 goes with the check_update button and kind 1 with
                        // goto_app_market; a new action is built on each click.
                        Button(onClick = { DashboardContextAction(viewModel, 0)(this@UserActivity) }) {
                            Text(stringResource(R.string.check_update))
                        }
                        Button(onClick = { DashboardContextAction(viewModel, 1)(this@UserActivity) }) {
                            Text(stringResource(R.string.goto_app_market))
                        }
                    }
                    AppDialog(viewModel.dialogState)
                }
            }
        }
        // Checked on each onCreate, so every recreation launches the sync again.
        if (UserSession.isLoggedIn()) {
            // A failed sync is only logged; the page keeps what it shows.
            val onError = CoroutineExceptionHandler { _, e -> e.printStackTrace() }
            // lifecycleScope cancels the sync when the page is destroyed.
            lifecycleScope.launch(Dispatchers.IO + onError, block = UserActivityUpdateCoroutine(this))
        }
    }
}
