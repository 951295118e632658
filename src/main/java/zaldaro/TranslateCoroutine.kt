/*
 * Runs a translation request as a suspend callback. It calls the API service with text and mode,
 * then switches to the main dispatcher to run a success task with the result text, or a failure
 * task if an exception is thrown.
 */
package zaldaro

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galterel.shufa.util.TranslateMode
import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Translates [text] and hands the result, or the failure, to the main thread. */
class TranslateCoroutine(
    val text: String,
    val mode: TranslateMode,
    private val context: Context,
    private val state: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = ApiClient.service().translate(text, mode, "Original", "Original")
            // Because this call sits inside the try block, an exception thrown by the success task
            // also reaches the failure branch.
            withContext(Dispatchers.Main, TranslateSuccessTask(result.text(), context, state))
        } catch (e: Exception) {
            withContext(Dispatchers.Main, TranslateFailureTask(context))
        }
    }
}
