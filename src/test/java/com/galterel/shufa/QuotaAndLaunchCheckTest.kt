package com.galterel.shufa

import android.content.Intent
import androidx.core.content.FileProvider
import app.dashboard.LaunchUpdateCoroutine
import app.room.AzureConfigHolder
import app.room.DailyQuota
import app.room.Prefs
import com.galterel.shufa.ui.dashboard.DashboardViewModel
import common.AppDialogData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QuotaAndLaunchCheckTest {
    @get:Rule
    val app = AppRule()
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        // A newer version, so every check that runs shows the update dialog.
        app.stub.setConfig("androidNewestCode", "30")
    }

    @Test
    fun quotaCountsPerDayUpToTheLoadedLimit() = runBlocking {
        DailyQuota.fetchConstraints()
        AzureConfigHolder.getPrefs().putString("jizi", "2020-01-01,9")
        assertEquals(0, DailyQuota.getDailyCount("jizi"))
        repeat(4) { DailyQuota.incrementDailyCount("jizi") }
        assertEquals(4, DailyQuota.getDailyCount("jizi"))
        assertFalse(DailyQuota.isQuotaReached("jizi"))
        DailyQuota.incrementDailyCount("jizi")
        assertTrue(DailyQuota.isQuotaReached("jizi"))
    }

    @Test
    fun vipIsNeverCounted() = runBlocking {
        DailyQuota.fetchConstraints()
        logIn(vip = true)
        repeat(6) { DailyQuota.incrementDailyCount("jizi") }
        assertEquals(0, DailyQuota.getDailyCount("jizi"))
        assertFalse(DailyQuota.isQuotaReached("jizi"))
    }

    private fun runCheck(): AppDialogData {
        val viewModel = DashboardViewModel()
        runBlocking { LaunchUpdateCoroutine(App.appContext, viewModel)(this) }
        return viewModel.dialogState
    }

    @Test
    fun firstLaunchOnlyRecordsTheInstallTime() {
        val dialog = runCheck()
        assertNotEquals(0L, AzureConfigHolder.storage().getLong("installTime", 0L))
        assertEquals("", Prefs.lastUpdateCheck)
        assertFalse(dialog.visible)
    }

    @Test
    fun noCheckBeforeTheThirdDay() {
        AzureConfigHolder.storage().putLong("installTime", System.currentTimeMillis() - 2 * day)
        runCheck()
        assertEquals("", Prefs.lastUpdateCheck)
    }

    @Test
    fun fromTheThirdDayASilentCheckRunsAtMostEveryTwentyDays() {
        AzureConfigHolder.storage().putLong("installTime", System.currentTimeMillis() - 30 * day)
        val dialog = runCheck()
        waitUntil { dialog.visible }
        assertNotEquals("", Prefs.lastUpdateCheck)

        val recent = (System.currentTimeMillis() - 19 * day).toString()
        Prefs.lastUpdateCheck = recent
        assertFalse(runCheck().visible)
        assertEquals(recent, Prefs.lastUpdateCheck)
    }

    @Test
    fun disabledCheckDoesNothing() {
        Prefs.updateCheckDisabled = true
        runCheck()
        assertEquals(0L, AzureConfigHolder.storage().getLong("installTime", 0L))
    }

    @Test
    fun apkDownloadIsHandedToTheInstaller() {
        val source = File.createTempFile("update", ".apk").apply { writeText("apk bytes") }
        val dialog = AppDialogData().apply { show("更新") }
        update.downloadUpdateApk(App.appContext, source.toURI().toString(), dialog)
        assertFalse(dialog.visible)
        val app = shadowOf(App.getInstance())
        waitUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        val apk = File(App.appContext.filesDir, "update.apk")
        assertEquals(FileProvider.getUriForFile(App.appContext, "com.galterel.shufa.fileprovider", apk), intent.data)
        assertEquals("apk bytes", apk.readText())
    }

    @Test
    fun failedApkDownloadTellsTheUser() {
        update.downloadUpdateApk(App.appContext, "http://127.0.0.1:${app.stub.port()}/missing.apk", AppDialogData())
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("下载更新失败", ShadowToast.getTextOfLatestToast())
    }
}
