/*
 * Gives fragments a status bar color and light flag, plus a call that applies both to the host
 * activity.
 */
package com.galterel.shufa.view

import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import theme.ThemeState
import util.ActivityHolder

abstract class BaseFragment : Fragment() {
    /**
     * This is read once when the fragment is constructed, so later theme changes don't reach this
     * instance.
     */
    val statusBarColor: Int = ThemeState.colorState.value.toArgb()
    val statusBarLight: Boolean = true

    fun applyStatusBar() {
        ActivityHolder.setStatusBarStyle(requireActivity(), statusBarColor, statusBarLight)
    }
}
