package receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Applies the app-wide changes that BaseActivity listens for to its activity. */
class SharedPrefs(private val activity: Activity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.example.shufa.LOCALE_CHANGE", "com.example.shufa.HOME_CHANGE" -> activity.recreate()
            "com.example.shufa.TERMINATE" -> activity.finish()
        }
    }
}
