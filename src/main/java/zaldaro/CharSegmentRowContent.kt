/*
 * Draws a single-choice row of fixed-width segmented buttons, one for each entry of
 * holder.multiItem.charItems, inside a row scope that the caller supplies. The selection lives
 * only in the shared selectedChar state. Clicking a button writes its character there, and on
 * recomposition each button compares its own character with that value.
 */
package zaldaro

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.selectedSegmentColor

/** One segmented button per character of the item; the selected one follows [selectedChar]. */
class CharSegmentRowContent(private val holder: ItemHolder, private val selectedChar: MutableState<Char>) {
    @Composable
    fun invoke(scope: SingleChoiceSegmentedButtonRowScope) {
        // The index i and the list size are passed to itemShape, so only the first and last
        // segments get the rounded 6dp outer corners.
        holder.multiItem.charItems.forEachIndexed { i, item ->
            val isSelected = item.character == selectedChar.value
            scope.SegmentedButton(
                shape = SegmentedButtonDefaults.itemShape(i, holder.multiItem.charItems.size, RoundedCornerShape(6.dp)),
                onClick = remember(item) { { selectedChar.value = item.character } },
                selected = isSelected,
                modifier = Modifier.defaultMinSize(minHeight = 20.dp).width(40.dp),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = selectedSegmentColor(MaterialTheme.colorScheme),
                    activeContentColor = MaterialTheme.colorScheme.onPrimary,
                    inactiveContainerColor = Color.Transparent,
                    inactiveContentColor = MaterialTheme.colorScheme.onSurface,
                ),
                label = { Text(item.character.toString()) },
                icon = {},
            )
        }
    }
}
