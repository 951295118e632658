/*
 * Renders one login tab's label: the source's display name followed by the result of localize. A
 * selected tab uses larger, bold text in the selected color.
 */
package login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.room.LoginSource
import app.util.localize
import theme.selectedColor

internal class LoginTabLabel(
    private val state: LoginSource,
    private val selected: Boolean,
) {

    @Composable
    fun ColumnScope.Content() {
        // The two parts are joined with no space, e.g. a displayName() of "X" gives "X" followed
        // directly by the localize result.
        val tabText = "${state.displayName()}${localize("登录", "登錄")}"
        val fontSize = if (selected) 18.sp else 16.sp
        val fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        val color = if (selected) MaterialTheme.colorScheme.selectedColor() else MaterialTheme.colorScheme.onSurfaceVariant

        Text(
            modifier = Modifier.padding(vertical = 10.dp, horizontal = 5.dp),
            text = tabText,
            fontWeight = fontWeight,
            fontSize = fontSize,
            color = color
        )
    }
}
