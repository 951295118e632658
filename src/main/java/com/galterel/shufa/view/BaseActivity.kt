/*
 * Base for activities: it hands the context to LocaleHelper on attach, picks orientation, hides
 * the keyboard, and plays forward and backward transitions. It also registers an optional local
 * broadcast receiver from onCreate until onDestroy.
 */
package com.galterel.shufa.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galterel.shufa.R
import com.galterel.shufa.ui.article.PdfActivity
import locale.LocaleHelper
import receiver.SharedPrefs
import util.AppSettings
import version.VersionProvider

abstract class BaseActivity : ComponentActivity() {

    /**
     * Only PdfActivity is exempt by default; subclasses can override this to allow rotation.
     */
    open fun shouldForcePortrait():Boolean = this !is PdfActivity;

    final override fun attachBaseContext(newBase: Context) {
        LocaleHelper.attach(this, newBase)
        super.attachBaseContext(newBase)
    }


    var broadcastReceiver: SharedPrefs? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        VersionProvider.version()
        // Portrait is forced only on small screens for activities that want it. For example, a
        // large screen or a PdfActivity gets UNSPECIFIED.
        val orientation = if (AppSettings.isLargeScreen() || !shouldForcePortrait() ) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Any exception from setting the orientation is printed, and startup continues.
        try {
            this.requestedOrientation = orientation
        } catch (e: Exception) {
            e.printStackTrace()
        }


        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        overridePendingTransition(R.anim.forward_in, R.anim.forward_out)
        // The receiver is registered only if a subclass set it before this runs, for example in a
        // field initializer; setting it later skips registration.
        if (broadcastReceiver != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.example.shufa.LOCALE_CHANGE")
            intentFilter.addAction("com.example.shufa.TERMINATE")
            intentFilter.addAction("com.example.shufa.HOME_CHANGE")
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiver!!, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
        }
    }

    final override fun onPause() {
        super.onPause()
        // isFinishing separates closing from being covered, so only closing gets the backward
        // animation.
        if (isFinishing) {
            overridePendingTransition(R.anim.backward_in, R.anim.backward_out)
        }
    }

}
