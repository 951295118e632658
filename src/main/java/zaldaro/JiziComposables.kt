/*
 * Holds the screen-level composables and a launcher for the screen's activity. RotatingIcon draws
 * a small arrow turned by a flag. JiziScreen builds the state that the top bar and the body share:
 * the view model's content state, a delete-dialog flag that starts false, a coroutine scope and
 * the current context. startJiziActivity opens JiziActivity and passes it the given text.
 */
package zaldaro

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galterel.shufa.R
import com.galterel.shufa.ui.tool.JiziActivity
import com.galterel.shufa.ui.tool.JiziPageViewModel

@Composable
fun RotatingIcon(
    rotated: Boolean,
    iconSize: Dp = 12.dp,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    Icon(
        painter = painterResource(R.drawable.outline_arrow_right_24),
        contentDescription = null,
        modifier = Modifier
            .size(iconSize)
            .rotate(if (rotated) 90f else 0f),
        tint = tint
    )
}

@Composable
fun JiziScreen(viewModel: JiziPageViewModel) {
    val state = remember { viewModel.contentState }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    Scaffold(
        topBar = {
            JiziTopBar(
                scope, context, showDeleteDialog, state
            )
        },
        content = { padding -> JiziPageBody(viewModel, state, padding) }
    )
}

fun Context.startJiziActivity(text: String) {
    // Empty text launches nothing; otherwise the text travels as an extra keyed by the activity's
    // simple class name.
    if (text.isNotEmpty()) {
        val intent = Intent(this, JiziActivity::class.java)
        intent.putExtra(JiziActivity::class.simpleName, text)
        startActivity(intent)
    }
}
