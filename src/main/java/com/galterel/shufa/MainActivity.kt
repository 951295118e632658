/*
 * Home screen. Its Compose content only hosts the AppDialog bound to the view model's dialogState.
 * Each creation launches startupSync on the IO dispatcher in the activity's lifecycle scope, which
 * cancels it when the activity is destroyed. checkAppStart launches the update-check coroutine in
 * that same scope on its default dispatcher.
 */
package com.galterel.shufa

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.lifecycle.lifecycleScope
import app.dashboard.LaunchUpdateCoroutine
import app.lazy.startupSync
import com.galterel.shufa.ui.dashboard.DashboardViewModel
import com.galterel.shufa.view.BaseActivity
import common.AppDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import receiver.SharedPrefs

/** The home screen: runs startupSync when created and shows the dialogs it owns. */
class MainActivity : BaseActivity() {
    val viewModel: DashboardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already assigned while BaseActivity's onCreate runs.
        broadcastReceiver = SharedPrefs(this)
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    AppDialog(viewModel.dialogState)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { startupSync(this@MainActivity) }
    }

    companion object {
        /** Starts the launch path of the update check. */
        fun checkAppStart(activity: MainActivity) {
            // The coroutine is tied to the activity's lifecycle, so it stops if the activity is
            // destroyed.
            activity.lifecycleScope.launch(block = LaunchUpdateCoroutine(activity, activity.viewModel))
        }
    }
}
