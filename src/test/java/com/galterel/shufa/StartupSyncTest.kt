package com.galterel.shufa

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.room.AzureConfigHolder
import app.room.UserSession
import com.galterel.shufa.verify.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** startupSync as MainActivity runs it, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class StartupSyncTest {
    @get:Rule
    val app = AppRule()
    private val stub get() = app.stub

    private fun launchMain(): MainActivity = app.build(MainActivity::class.java)

    private fun awaitDialog(): AlertDialog {
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun clipboardText() =
        (App.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun expiredLoginCopiesTheIdThenOpensLogin() {
        logIn(loginTime = "2020-01-01T00:00:00")
        val main = launchMain()
        val dialog = awaitDialog()
        assertEquals("登录过期", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("u1001", clipboardText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anotherBoundDeviceShowsTheDeviceDialog() {
        logIn()
        stub.setDevice("u1001", "device-7")
        launchMain()
        val dialog = awaitDialog()
        assertEquals("设备号不同", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("device-7", clipboardText())
    }

    @Test
    fun vipEndedInTheCloudShowsTheDialogAndDropsVip() {
        logIn(vip = true)
        val main = launchMain()
        val dialog = awaitDialog()
        assertEquals("非VIP用户", shadowOf(dialog).title)
        waitUntil { !UserSession.isVip() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun cloudUserIsSavedWhenNothingDiffers() {
        logIn()
        stub.setVip("u1001", true, "2030-01-01")
        launchMain()
        waitUntil { AzureConfigHolder.getString("userItem_vipExpired", "") == "2030-01-01" }
        assertTrue(UserSession.isVip())
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun failedUserFetchLogsOut() {
        logIn(vip = true)
        AzureConfigHolder.putString("userItem_id", "nobody")
        launchMain()
        waitUntil { !UserSession.vip }
        assertFalse(UserSession.isLoggedIn() || UserSession.isVip())
    }

    @Test
    fun configIsStoredAndAnUpdateShowsItsDialog() {
        stub.setConfig("androidNewestCode", "30")
        stub.setConfig("loginExpiredDays", "45")
        val main = launchMain()
        val dialog = main.viewModel.dialogState
        waitUntil { dialog.visible }
        assertEquals("版本更新", dialog.title)
        assertEquals("前往应用商店更新", dialog.confirm)
        assertEquals(45, AzureConfigHolder.getInt("loginExpiredDays", 0))
        assertFalse(AzureConfigHolder.showAdAndroid)
    }

    @Test
    fun apkUpdateOffersTheDownload() {
        stub.setConfig("androidNewestCode", "31")
        stub.setConfig("useApk", "true")
        stub.setConfig("apkUrl", "http://127.0.0.1:${stub.port()}/app.apk")
        val dialog = launchMain().viewModel.dialogState
        waitUntil { dialog.visible }
        assertEquals("下载更新", dialog.confirm)
    }

    @Test
    fun messageDialogConfirmOpensItsLink() {
        stub.setConfig("message", "新帖上线")
        stub.setConfig("messageUrl", "https://news.invalid/1")
        val main = launchMain()
        val dialog = main.viewModel.dialogState
        waitUntil { dialog.visible }
        assertEquals("新帖上线", dialog.message)
        dialog.onConfirm(dialog)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://news.invalid/1", intent.dataString)
        assertFalse(dialog.visible)
    }
}
