package com.galterel.shufa

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.content.Intent
import app.room.AzureConfigHolder
import app.room.LoginSource
import app.room.LoginState
import app.room.Prefs
import app.room.UserSession
import com.galterel.shufa.verify.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule(order = 0)
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val app = AppRule()
    private val stub get() = app.stub
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        activity = app.launch(Intent(App.appContext, LoginActivity::class.java))
    }

    private fun enter(phone: String, secret: String) {
        activity.viewModel.phone.value = phone
        activity.viewModel.password.value = secret
    }

    private fun awaitError() {
        waitUntil { activity.viewModel.error.value.isNotEmpty() }
        assertFalse(activity.viewModel.busy.value)
        compose.onNodeWithText(activity.viewModel.error.value).assertExists()
    }

    @Test
    fun passwordLoginSavesTheUserAndLeaves() {
        compose.onNodeWithText("密码登录").performClick()
        enter("13800000001", "shufa123")
        compose.onNodeWithText("登录").performClick()
        waitUntil { activity.isFinishing }
        assertTrue(LoginState.loggedIn.value)
        assertEquals("墨客", LoginState.userName.value)
        assertEquals(LoginSource.Password, UserSession.getLoginSource())
        assertEquals("shufa123", Prefs.password)
        assertEquals("13800000001", Prefs.phone)
    }

    @Test
    fun wrongPasswordShowsLoginFailed() {
        compose.onNodeWithText("密码登录").performClick()
        enter("13800000001", "nope")
        compose.onNodeWithText("登录").performClick()
        awaitError()
        assertEquals("登录失败", activity.viewModel.error.value)
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun phoneLoginWithTheSentCode() {
        enter("13900000002", "")
        compose.onNodeWithText("获取验证码").performClick()
        waitUntil { stub.sentCode("13900000002") != null }
        enter("13900000002", stub.sentCode("13900000002"))
        compose.onNodeWithText("登录").performClick()
        waitUntil { activity.isFinishing }
        assertEquals(LoginSource.Phone, UserSession.getLoginSource())
        assertEquals("8613900000002", AzureConfigHolder.getString("userItem_phone", ""))
    }

    @Test
    fun phoneLoginWithAWrongCodeFails() {
        enter("13900000002", "000000")
        compose.onNodeWithText("登录").performClick()
        awaitError()
        assertEquals("登录失败：验证码错误", activity.viewModel.error.value)
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun getCodeWaitsOutTheCountdown() {
        enter("13900000002", "")
        compose.onNodeWithText("获取验证码").performClick()
        waitUntil { activity.viewModel.counting.value }
        compose.onNodeWithText("60s").assertIsNotEnabled()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(activity.viewModel.counting.value)
        compose.onNodeWithText("获取验证码").assertExists()
    }
}
