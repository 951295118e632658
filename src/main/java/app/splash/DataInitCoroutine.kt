/*
 * Prepares the splash screen's data, reporting progress through the activity's callback. If the
 * stored data version is outdated, it deletes each table's database files and copies the raw
 * resource archive into dir. It then extracts that archive and records the new version only when
 * extraction succeeds. A failure launches InitFailedCoroutine and ends the run. Otherwise it posts
 * a loading message and runs loadData on the main dispatcher.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import com.galterel.shufa.R
import com.galterel.shufa.SplashActivity
import app.room.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.StringResources
import resource.copy
import resource.dir
import resource.extract
import resource.tables
import resource.versionFlow
import com.galterel.shufa.App
import java.io.File

class DataInitCoroutine(val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Re-extracts the bundled resources when the stored data version differs from the
     * current one, then loads the data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (Prefs.dataVersion != versionFlow.value) {
            activity.viewModel.message.postValue(StringResources.getString("updating_data"))
            val callback = activity.callback
            for (file in tables) {
                // The database file together with its SQLite side files.
                val array = arrayOf(file, "$file-shm", "$file-wal")
                // The databases folder is the sibling of filesDir; listFiles returns null if that
                // folder is missing, and the safe call then skips deletion.
                File(App.appContext.filesDir.parentFile, "databases").listFiles()?.forEach {
                    if (!it.isDirectory && array.contains(it.name)) {
                        it.delete()
                    }
                }
            }
            var result = false
            val file = File(dir, "resource.7z")
            // Deleting first means createNewFile always leaves an empty archive file, even if an
            // older one exists.
            file.delete()
            file.createNewFile()
            try {
                callback.progress(5)
                val stream = App.appContext.resources.openRawResource(R.raw.resource)
                copy(file, stream)
                callback.progress(10)
                val extracted = extract(tables, file, callback)
                // If extraction fails, the stored version stays unchanged, so the next launch
                // tries the update again.
                if (extracted) {
                    Prefs.dataVersion = versionFlow.value
                }
                result = extracted
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!result) {
                val splash = callback.owner as SplashActivity
                splash.lifecycleScope.launch(Dispatchers.Main, block = InitFailedCoroutine(splash))
                // Returning here skips loadData, because the failure coroutine handles the rest.
                return
            }
        }

        // Load the data on the main dispatcher.
        activity.callback.progress(70)
        activity.viewModel.message.postValue(StringResources.getString("loading_data"))
        withContext(Dispatchers.Main) {
            activity.loadData()
        }
    }
}
