/*
 * Splash screen built from plain views: a centred message and a horizontal progress bar, bound to
 * SplashViewModel's LiveData. DataInitCoroutine runs on the IO dispatcher and can report progress
 * through Callback, whose postValue works off the main thread. loadData sets progress to 100,
 * starts MainActivity and finishes the splash.
 */
package com.galterel.shufa

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.splash.DataInitCoroutine
import com.galterel.shufa.view.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {
    val message = MutableLiveData("")
    val progress = MutableLiveData(0)
}

/** The launcher: prepares the data (DataInitCoroutine), then opens MainActivity. */
class SplashActivity : BaseActivity() {
    val viewModel: SplashViewModel by viewModels()

    /**
     * Gives the init coroutine a lifecycle owner and a way to report progress.
     */
    inner class Callback {
        val owner: LifecycleOwner
            get() = this@SplashActivity

        // postValue hands the value to the main thread; if several are posted before it runs, only
        // the last is shown.
        fun progress(percent: Int) = viewModel.progress.postValue(percent)
    }

    val callback = Callback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = TextView(this).apply { gravity = Gravity.CENTER }
        // With max 100, a percent maps directly to the bar, e.g. 40 fills 40%.
        val progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Padding is in pixels, not dp.
            setPadding(48, 0, 48, 0)
            addView(message)
            addView(progressBar)
        })
        // Observers follow the activity's lifecycle, so updates stop when it is destroyed.
        viewModel.message.observe(this) { message.text = it }
        viewModel.progress.observe(this) { progressBar.progress = it }
        lifecycleScope.launch(Dispatchers.IO, block = DataInitCoroutine(this))
    }

    fun loadData() {
        callback.progress(100)
        startActivity(Intent(this, MainActivity::class.java))
        // Removes the splash from the back stack, so Back from MainActivity does not return here.
        finish()
    }
}
