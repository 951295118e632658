/*
 * Shows a text as one cell per character. JiziPageViewModel keeps the text, the background colour,
 * the panel flag and the selected character as Compose state. holder and items are rebuilt from
 * the text on every read, so they always match it and are not cached. The activity takes the text
 * from an intent extra only on first creation, then hands the view model to JiziScreen and offers
 * header, grid, cell, panel and confirm-dialog composables. Tapping a cell writes selectedChar,
 * which both the cell borders and the segmented row read.
 */
package com.galterel.shufa.ui.tool

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.galterel.shufa.R
import com.galterel.shufa.view.BaseActivity
import zaldaro.CharSegmentRowContent
import zaldaro.ItemContent
import zaldaro.ItemHolder
import zaldaro.JiziItem
import zaldaro.JiziScreen
import zaldaro.PrefKey
import zaldaro.RotatingIcon
import zaldaro.ToggleAction

class JiziPageViewModel : ViewModel() {
    val contentState = mutableStateOf("")
    /**
     * Read once, when the view model is created.
     */
    val bgColor = mutableStateOf(PrefKey.bgColor())
    val panelOpen = mutableStateOf(false)
    /**
     * A space means nothing is selected at first, unless the text contains spaces, whose cells
     * then start highlighted.
     */
    val selectedChar = mutableStateOf(' ')

    /** The whole text as one item. */
    val holder: ItemHolder
        get() = ItemHolder(JiziItem(contentState.value))

    /** One item per character of the text. */
    val items: List<JiziItem>
        get() = holder.multiItem.charItems
}

/** Shows a text as one cell per character (集字). */
class JiziActivity : BaseActivity() {
    val viewModel: JiziPageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null only on first creation; after recreation the view model still holds the text, so it
        // is not overwritten.
        if (savedInstanceState == null) {
            // A missing extra gives an empty text and no cells.
            viewModel.contentState.value = intent.getStringExtra(JiziActivity::class.simpleName) ?: ""
        }
        setContent { MaterialTheme { JiziScreen(viewModel) } }
    }

    @Composable
    fun PageHeader() {
        Text(viewModel.contentState.value, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PageContent() {
        FlowRow(Modifier.padding(horizontal = 12.dp)) {
            // Each item is drawn through an ItemContent built with its index and a 64-unit size,
            // and invoked at once inside the FlowRow.
            viewModel.items.forEachIndexed { index, item -> ItemContent(this@JiziActivity, index, item, 64f, 0).invoke() }
        }
    }

    @Composable
    fun ItemCell(index: Int, item: JiziItem, size: Float) {
        // Read from state, so a colour change redraws every cell.
        val bg = viewModel.bgColor.value
        // The comparison is by character, so in "永永" selecting one cell highlights both.
        val selected = item.character == viewModel.selectedChar.value
        Box(
            Modifier.padding(4.dp).size(size.dp).background(bg.color)
                .border(if (selected) 2.dp else 0.5.dp, if (selected) MaterialTheme.colorScheme.primary else bg.textColor)
                .clickable { viewModel.selectedChar.value = item.character },
            contentAlignment = Alignment.Center,
        ) {
            // The font is 60% of the cell, e.g. a 64 cell gives 38.4sp.
            Text(item.text, color = bg.textColor, fontSize = (size * 0.6f).sp)
        }
    }

    /** Folds and unfolds the row that selects one of the text's characters. */
    @Composable
    fun PagePanel() {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon gets the open flag, and the toggle action is built over the same state.
            IconButton(onClick = ToggleAction(4, viewModel.panelOpen)) { RotatingIcon(viewModel.panelOpen.value) }
            // The character row is composed only while the panel is open.
            if (viewModel.panelOpen.value) {
                SingleChoiceSegmentedButtonRow {
                    // Invoked in the segmented row's scope, with the holder and the selection
                    // state.
                    CharSegmentRowContent(viewModel.holder, viewModel.selectedChar).invoke(this)
                }
            }
        }
    }

    /** Asks before the text is cleared. */
    @Composable
    fun PopupDialog(visible: Boolean, onDismiss: () -> Unit) {
        // The caller owns visibility; when it is false, nothing is composed.
        if (!visible) return
        AlertDialog(
            onDismissRequest = onDismiss,
            text = { Text(stringResource(R.string.delete_text)) },
            confirmButton = {
                TextButton(onClick = { ToggleAction(0, viewModel.contentState)(); onDismiss() }) { Text(stringResource(R.string.confirm)) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
