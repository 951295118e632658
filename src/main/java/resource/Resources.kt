package resource

import com.galterel.shufa.App
import com.galterel.shufa.SplashActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import java.io.File
import java.io.InputStream

/** The version of the data in R.raw.resource; a different stored version extracts it again. */
val versionFlow: StateFlow<Int> = MutableStateFlow(1)

/** The databases that R.raw.resource holds. */
val tables = listOf("yzq.db", "chinese.db")

/** Where the archive is copied to before it is extracted. */
val dir: File
    get() = App.appContext.filesDir

fun copy(file: File, stream: InputStream) {
    stream.use { input -> file.outputStream().use { input.copyTo(it) } }
}

/**
 * Extracts the entries of the 7z [file] that [tables] names into the databases folder, reporting
 * progress from 10 to 60. True when every one of them was written.
 */
fun extract(tables: List<String>, file: File, callback: SplashActivity.Callback): Boolean {
    val done = mutableSetOf<String>()
    SevenZFile.builder().setFile(file).get().use { archive ->
        var entry = archive.nextEntry
        while (entry != null) {
            if (!entry.isDirectory && entry.name in tables) {
                val target = App.appContext.getDatabasePath(entry.name)
                target.parentFile?.mkdirs()
                copy(target, archive.getInputStream(entry))
                done += entry.name
                callback.progress(10 + 50 * done.size / tables.size)
            }
            entry = archive.nextEntry
        }
    }
    return done.containsAll(tables)
}
