package zaldaro

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.InvertColors
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.room.AzureConfigHolder
import app.util.StringResources
import com.galterel.shufa.R
import com.galterel.shufa.ui.tool.JiziActivity
import com.galterel.shufa.ui.tool.JiziPageViewModel
import com.galterel.shufa.util.TranslateMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import version.VersionProvider

/** The background of the Jizi cells, and the colour of their characters on it. */
enum class BgColorValue(val color: Color, val textColor: Color) {
    White(Color.White, Color.Black),
    Black(Color.Black, Color.White),
}

enum class PrefKey {
    BgColor;

    companion object {
        fun put(key: PrefKey, value: BgColorValue) = AzureConfigHolder.putString(key.name, value.name)

        fun bgColor(): BgColorValue = BgColorValue.valueOf(AzureConfigHolder.getString(BgColor.name, BgColorValue.White.name)!!)
    }
}

/** Text drawn in one cell: the page has one per character of its text; charItems splits it into its characters. */
class JiziItem(val text: String) {
    val character: Char
        get() = text.first()
    val charItems: List<JiziItem>
        get() = text.map { JiziItem(it.toString()) }
}

/** The item whose characters the panel offers. */
class ItemHolder(val multiItem: JiziItem)

class TranslateSuccessTask(
    private val text: String,
    private val context: Context,
    private val state: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = text
    }
}

class TranslateFailureTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StringResources.showToast(context, StringResources.getString("translate_failed"))
    }
}

/** Translate into the other script, switch the background, and clear the text after a confirm. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JiziTopBar(scope: CoroutineScope, context: Context, showDeleteDialog: MutableState<Boolean>, state: MutableState<String>) {
    val activity = context as JiziActivity
    TopAppBar(
        title = { Text(stringResource(R.string.jizi)) },
        actions = {
            IconButton(onClick = {
                val mode = if (VersionProvider.version().otherwise.isTraditional) TranslateMode.Traditional else TranslateMode.Simplified
                scope.launch(Dispatchers.IO, block = TranslateCoroutine(state.value, mode, context, state))
            }) { Icon(Icons.Filled.Translate, stringResource(R.string.translate)) }
            IconButton(onClick = ToggleAction(3, activity.viewModel.bgColor)) {
                Icon(Icons.Filled.InvertColors, stringResource(R.string.background))
            }
            IconButton(onClick = ToggleAction(1, showDeleteDialog)) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
        }
    )
    DismissDialogContent(activity, showDeleteDialog.value, ToggleAction(2, showDeleteDialog), 0).invoke()
}

@Composable
fun JiziPageBody(viewModel: JiziPageViewModel, state: MutableState<String>, padding: PaddingValues) {
    val activity = LocalContext.current as JiziActivity
    Column(Modifier.padding(padding)) {
        // The header, the cells, then the panel.
        for (index in listOf(1, 0, 2)) ActivityScreenContent(activity, 0, index).invoke()
    }
}
