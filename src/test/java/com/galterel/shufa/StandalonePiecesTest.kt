package com.galterel.shufa

import app.room.AzureConfigHolder
import app.room.ShowAddedToast
import app.room.ShowCanceledToast
import app.splash.ActionWrapper
import com.galterel.shufa.demo.DemoHelper
import com.galterel.shufa.demo2.ClockRoutines
import com.galterel.shufa.demo2.GreetingRoutines
import com.galterel.shufa.ui.tool.JiziPreferType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class StandalonePiecesTest {
    @Test
    fun actionWrapperSkipsAMissingActionOnlyInModesEightElevenAndUnlisted() {
        for (mode in listOf(8, 11, 42)) ActionWrapper(null, mode)()
        for (mode in 0..10) if (mode != 8) assertThrows(NullPointerException::class.java) { ActionWrapper(null, mode)() }
        var runs = 0
        for (mode in 0..12) ActionWrapper({ runs++ }, mode)()
        assertEquals(13, runs)
    }

    @Test
    fun collectionToastsShowTheirStrings() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        ShowAddedToast(App.appContext, null).invoke(scope, null)
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast())
        ShowCanceledToast(App.appContext, null).invoke(scope, null)
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun jiziPreferTypeLabelsFollowTheScript() {
        AzureConfigHolder.putString("chineseVersion", "Simplified")
        assertEquals("优先", JiziPreferType.Prioritize.chinese)
        AzureConfigHolder.putString("chineseVersion", "Traditional")
        assertEquals("過濾", JiziPreferType.Filter.chinese)
    }

    @Test
    fun demoHelpers() {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            GreetingRoutines.printHello(arrayOf())
            ClockRoutines().checkClock()
        } finally {
            System.setOut(console)
        }
        val lines = out.toString().lines()
        assertEquals("Hello", lines[0])
        assertTrue(lines[1] in setOf("Time stood still!", "Ok, time still moving forward"))
        val demo = DemoHelper()
        assertNotSame(demo.currentDate, demo.currentDate)
        val e = assertThrows(RuntimeException::class.java) { demo.throwWrappedFailure() }
        assertEquals("Failed", e.cause!!.message)
    }
}
