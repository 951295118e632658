package app.splash

import app.util.StringResources
import com.galterel.shufa.SplashActivity
import kotlinx.coroutines.CoroutineScope

/** Shows on the splash screen that the data could not be prepared. */
class InitFailedCoroutine(private val splash: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        splash.viewModel.message.value = StringResources.getString("data_init_failed")
    }
}
