package com.galterel.shufa

import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.room.AzureConfigHolder
import app.room.LoginSource
import app.util.localize
import com.galterel.shufa.model.ChineseVersion
import com.galterel.shufa.ui.article.PdfActivity
import com.galterel.shufa.verify.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun portraitExceptPdf() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.build(LoginActivity::class.java).requestedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, app.build(PdfActivity::class.java).requestedOrientation)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun largeScreensRotate() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, app.build(LoginActivity::class.java).requestedOrientation)
    }

    @Test
    fun receiverRecreatesOnLocaleChangeAndFinishesOnTerminate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        val broadcasts = LocalBroadcastManager.getInstance(App.appContext)
        broadcasts.sendBroadcastSync(Intent("com.example.shufa.LOCALE_CHANGE"))
        waitUntil { controller.get() !== first }
        broadcasts.sendBroadcastSync(Intent("com.example.shufa.TERMINATE"))
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun chosenTraditionalScriptSetsTheActivityLocale() {
        AzureConfigHolder.putString("chineseVersion", "Traditional")
        val activity = app.build(PdfActivity::class.java)
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.resources.configuration.locales[0])
    }

    @Test
    fun textFollowsTheChosenScript() {
        AzureConfigHolder.putString("chineseVersion", "Simplified")
        assertEquals("密码", LoginSource.Password.displayName())
        assertEquals("跟随系统", ChineseVersion.Undefined.getChinese())
        AzureConfigHolder.putString("chineseVersion", "Traditional")
        assertEquals("密碼", LoginSource.Password.displayName())
        assertEquals("跟隨系統", ChineseVersion.Undefined.getChinese())
        AzureConfigHolder.putString("chineseVersion", "Undefined")
        Locale.setDefault(Locale.TAIWAN)
        assertEquals("登錄", localize("登录", "登錄"))
        Locale.setDefault(Locale.CHINA)
        assertEquals("登录", localize("登录", "登錄"))
    }

    @Test
    fun chineseVersionRules() {
        assertEquals("t", ChineseVersion.Undefined.getValue("s", "t"))
        assertEquals("s", ChineseVersion.Simplified.getValue("s", "t"))
        assertEquals(ChineseVersion.Undefined, ChineseVersion.Undefined.otherwise)
        assertEquals(ChineseVersion.Simplified, ChineseVersion.Traditional.otherwise)
        assertTrue(ChineseVersion.Traditional.isTraditional)
    }
}
