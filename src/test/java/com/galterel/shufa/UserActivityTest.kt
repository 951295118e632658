package com.galterel.shufa

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.content.Intent
import com.galterel.shufa.ui.dashboard.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    @get:Rule(order = 0)
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val app = AppRule()
    private val stub get() = app.stub

    @Test
    fun loggedInUserIsSyncedAndShown() {
        logIn()
        app.launch<UserActivity>(Intent(App.appContext, UserActivity::class.java))
        waitUntil { stub.syncCount("u1001") == 1 }
        compose.onNodeWithText("墨客").assertExists()
        compose.onNodeWithText("VIP: 未开通").assertExists()
    }

    @Test
    fun checkUpdateShowsTheNewerVersion() {
        stub.setConfig("androidNewestCode", "30")
        stub.setConfig("androidNewest", "1.30")
        app.launch<UserActivity>(Intent(App.appContext, UserActivity::class.java))
        compose.onNodeWithText("检查更新").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("版本更新").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("发现新版本: 1.30", substring = true).assertExists()
    }

    @Test
    fun checkUpdateSaysWhenThisIsTheNewest() {
        app.launch<UserActivity>(Intent(App.appContext, UserActivity::class.java))
        compose.onNodeWithText("检查更新").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("已是最新版本").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun marketDialogConfirmOpensTheMarket() {
        val activity = app.launch<UserActivity>(Intent(App.appContext, UserActivity::class.java))
        compose.onNodeWithText("前往应用市场").performClick()
        compose.onNodeWithText("前往").performClick()
        assertEquals("market://details?id=com.galterel.shufa", shadowOf(activity).nextStartedActivity.dataString)
    }
}
