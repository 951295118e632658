/*
 * Defines two preference modes, each carrying a simplified and a traditional Chinese label.
 */
package com.galterel.shufa.ui.tool

import androidx.annotation.Keep

import app.util.localize

/**
 * Stops code shrinking from removing or renaming this enum and its constants.
 */
@Keep
enum class JiziPreferType(
    private val chs: String,
    private val cht: String,
) {
    Prioritize("优先", "優先"),
    Filter("过滤", "過濾");

    // Picks the simplified or traditional label
    val chinese: String
        get() = localize(chs, cht)
}
