/*
 * Draws one item cell by passing index, item and size straight to the activity's ItemCell.
 */
package zaldaro

import androidx.compose.runtime.Composable
import com.galterel.shufa.ui.tool.JiziActivity

class ItemContent(
    val activity: JiziActivity, val index: Int, val item: JiziItem, val size: Float, val flags: Int
) {
    @Composable
    fun invoke() {
        activity.ItemCell(index, item, size)
    }
}
