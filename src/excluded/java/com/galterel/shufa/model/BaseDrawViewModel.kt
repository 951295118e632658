/*
 * Holds Compose state for drawing screens on top of the base search model: busy and flag switches,
 * a counter, and item and result lists that clearItems resets.
 */
package com.galterel.shufa.model

import app.util.LazyHolder
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import common.ViewModelCallback
import settings.SearchSettings

abstract class BaseDrawViewModel : BaseViewModel() {
    val busyState = mutableStateOf(false);


    val countState = mutableIntStateOf(0);

    /**
     * 开启计数时返回当前计数，否则为 0
     */
    val currentValue: Int
        get() {
            // With counting switched off, a counter of 5 still reads as 0 here, while countState
            // itself keeps its value.
            if (SearchSettings.countEnabled.value) {
                return countState.intValue
            } else {
                return 0
            }
        }

    val lazyInstance by lazy { LazyHolder() }

    var callback: () -> Unit = {}

    val flagState = mutableStateOf(false)

    val itemsState = mutableStateOf<ArrayList<Any>>(arrayListOf());
    val resultsState = mutableStateOf<ArrayList<Any>>(arrayListOf());

    init {
        callback = ViewModelCallback(this)
    }

    fun clearItems() {
        // New lists are assigned rather than cleared in place, so anything reading these states
        // sees a changed value.
        itemsState.value = arrayListOf()
        resultsState.value = arrayListOf()
    }
}
