package com.galterel.shufa

import android.content.res.Resources
import app.room.Prefs
import app.util.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val app = AppRule()

    private fun launch() = app.build(SplashActivity::class.java)

    @Test
    fun firstLaunchExtractsBothDatabasesAndOpensMain() {
        val splash = launch()
        waitUntil { splash.isFinishing }
        val app = App.appContext
        for (name in listOf("yzq.db", "chinese.db")) {
            val file = app.getDatabasePath(name)
            assertTrue(name, file.length() > 0)
            // A real SQLite file.
            assertEquals("SQLite format 3", file.readBytes().copyOf(15).decodeToString())
        }
        assertEquals(1, Prefs.dataVersion)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun sameVersionSkipsExtraction() {
        Prefs.dataVersion = 1
        val splash = launch()
        waitUntil { splash.isFinishing }
        assertFalse(App.appContext.getDatabasePath("yzq.db").exists())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Implements(Resources::class)
    class BrokenRawShadow {
        @Implementation
        fun openRawResource(id: Int): InputStream = "not a 7z archive".byteInputStream()
    }

    @Test
    @Config(shadows = [BrokenRawShadow::class])
    fun brokenArchiveShowsFailureAndRecordsNoVersion() {
        val splash = launch()
        waitUntil { splash.viewModel.message.value == StringResources.getString("data_init_failed") }
        assertEquals(0, Prefs.dataVersion)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
