package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The colour of a selected tab or segment. */
fun ColorScheme.selectedColor(): Color = primary

fun selectedSegmentColor(colorScheme: ColorScheme): Color = colorScheme.selectedColor()
