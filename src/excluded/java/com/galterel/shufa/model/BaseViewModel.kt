/*
 * Base view model for search screens, keeping the typed query, a prompt dialog, stop and searched
 * flags, an error text, a selected item and history items from a source that each subclass
 * supplies. startSearch turns down a blank query and blocks a second start while submitting is
 * set, then launches SearchRoutine in viewModelScope with this model and the callback. stopSearch
 * raises the stop flag and clears submitting so that a new search can start.
 */
package com.galterel.shufa.model

import S1.L_2
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.galterel.shufa.data.HistorySource
import common.AppDialogData
import common.SearchRoutine
import kotlinx.coroutines.launch
import strings.StringResources
import app.util.LocalizedStrings
import util.hasChinese

abstract class BaseViewModel : AppViewModel() {
    /**
     * 录入的文本
     */
    val inputText = mutableStateOf("");

    /**
     * 提示对话框
     */
    val dialogData = AppDialogData()

    /**
     * 是否要中止搜索
     */
    val stopped = mutableStateOf(false);

    /**
     * 搜索一次后标志
     */
    val hasSearched = mutableStateOf(false);

    /**
     * 正在输入的文本
     */
    val queryText = mutableStateOf("")

    /**
     * 是否有匹配的汉字
     */
    val hasSearchResults: Boolean
        get() {
            // Only true after a search has run, so history entries from before the first search do
            // not count.
            return hasSearched.value && historyList.value.isNotEmpty();
        }

    open val emptySearchMessage: String
        get() {
            return StringResources.get("search_text_is_empty")
        }

    /**
     * Read lazily so that the abstract historySource, which a subclass overrides, is only touched
     * after construction has finished.
     */
    val historyList: State<List<Any>> by lazy { historySourceHolder.items }

    /**
     * 搜索错误提示
     */
    val errorText = mutableStateOf("");

    val selectedItem = mutableStateOf<Any?>(null);

    var submitting = false;

    open fun stopSearch() {
        stopped.value = true
        submitting = false
    }

    fun startSearch(callback: () -> Unit) {
        // Whitespace-only input is turned down as well, since the check runs on the trimmed text.
        if (queryText.value.trim().isEmpty()) {
            dialogData.show(LocalizedStrings.localize("勘误文本不能为空！", "勘誤文本不能為空！"))
            return
        }
        if (submitting) {
            return
        }
        submitting = true

        viewModelScope.launch(L_2.c) { SearchRoutine(this@BaseViewModel, this@BaseViewModel, callback).processRoutine() };
    }

    abstract val historySource: HistorySource;

    val historySourceHolder by lazy { historySource }

    fun validateInput(text: String): Boolean {
        // The checks run in order, so empty text gets the empty-search message rather than the
        // no-Chinese one.
        if (text.isEmpty()) {
            dialogData.show(emptySearchMessage,
                    StringResources.get("info"))
            return false
        }
        if (!text.hasChinese()) {
            dialogData.show(StringResources.get("no_available_chinese"),
                    StringResources.get("info"))
            return false
        }
        return true;
    }
}
