/*
 * Picks one of three activity composables from index: 0 draws PageContent, 1 draws PageHeader, and
 * any other value draws PagePanel.
 */
package zaldaro

import androidx.compose.runtime.Composable
import com.galterel.shufa.ui.tool.JiziActivity

class ActivityScreenContent(
    val activity: JiziActivity, val flags: Int, val index: Int
) {
    @Composable
    fun invoke() {
        when (index) {
            0 -> activity.PageContent()
            1 -> activity.PageHeader()
            else -> activity.PagePanel()
        }
    }
}
