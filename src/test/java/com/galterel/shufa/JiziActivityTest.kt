package com.galterel.shufa

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galterel.shufa.ui.article.PdfActivity
import app.room.AzureConfigHolder
import com.galterel.shufa.ui.tool.JiziActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zaldaro.ToggleAction
import zaldaro.startJiziActivity

@RunWith(RobolectricTestRunner::class)
class JiziActivityTest {
    @get:Rule(order = 0)
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val app = AppRule()
    private val stub get() = app.stub
    private lateinit var activity: JiziActivity

    /** Opens the screen as startJiziActivity asks for it. */
    private fun open(text: String) {
        val caller = app.build(PdfActivity::class.java)
        caller.startJiziActivity(text)
        activity = app.launch(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun oneCellPerCharacter() {
        open("颜体书法")
        for (c in "颜体书法") compose.onAllNodesWithText(c.toString()).assertCountEquals(1)
        compose.onNodeWithText("颜体书法").assertExists()
    }

    @Test
    fun translateReplacesTheText() {
        open("书法")
        compose.onNodeWithContentDescription("繁简转换").performClick()
        waitUntil { activity.viewModel.contentState.value == "書法" }
        compose.onNodeWithText("書").assertExists()
    }

    @Test
    fun backgroundChoiceIsSaved() {
        open("永")
        compose.onNodeWithContentDescription("背景").performClick()
        assertEquals("Black", AzureConfigHolder.getString("BgColor", null))
        compose.onNodeWithContentDescription("背景").performClick()
        assertEquals("White", AzureConfigHolder.getString("BgColor", null))
    }

    @Test
    fun deleteAfterConfirmClearsTheText() {
        open("永字")
        compose.onNodeWithContentDescription("清空").performClick()
        compose.onNodeWithText("确定").performClick()
        assertEquals("", activity.viewModel.contentState.value)
        compose.onNodeWithText("永").assertDoesNotExist()
    }

    @Test
    fun unfoldedPanelSelectsACharacter() {
        open("书法")
        ToggleAction(4, activity.viewModel.panelOpen)()
        compose.onNode(hasText("法") and isSelectable()).performClick()
        assertEquals('法', activity.viewModel.selectedChar.value)
        compose.onNode(hasText("法") and isSelectable()).assertIsSelected()
    }

    @Test
    fun emptyTextStartsNothing() {
        val caller = app.build(PdfActivity::class.java)
        caller.startJiziActivity("")
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
