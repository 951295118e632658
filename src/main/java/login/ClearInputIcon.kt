/*
 * Draws a small light-gray cancel icon that empties the wrapped text state when tapped, called as
 * a composable object, e.g. ClearInputIcon(state)().
 */
package login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ClearInputIcon(
    private val inputState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The icon appears only while there is text, so clearing it hides the icon and drops its
        // remembered click handler on the next recomposition.
        if (inputState.value.isNotEmpty()) {
            val onClick = remember {
                { inputState.value = "" }
            }

            Icon(
                imageVector = Icons.Filled.Cancel,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable(onClick = onClick),
                tint = Color.LightGray
            )
        }
    }
}
