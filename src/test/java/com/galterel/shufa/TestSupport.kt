package com.galterel.shufa

import BackendStub
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.room.AzureConfigHolder
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date

/** Starts the stand-in backend on a free port and points the app's client at it. */
fun startStub(): BackendStub =
    BackendStub.start(0, Path.of("stubs/backend.properties")).also {
        AzureConfigHolder.putString("api_base_url", "http://127.0.0.1:${it.port()}/")
    }

/**
 * Gives a test the stand-in backend, and closes the screens it opened afterwards, so that none is
 * left running into the next test.
 */
class AppRule : ExternalResource() {
    lateinit var stub: BackendStub
    private val opened = mutableListOf<() -> Unit>()

    override fun before() {
        stub = startStub()
    }

    override fun after() {
        opened.asReversed().forEach { runCatching(it) }
        shadowOf(Looper.getMainLooper()).idle()
        stub.stop()
    }

    fun <A : Activity> build(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += { it.pause().stop().destroy() } }.get()

    fun <A : Activity> launch(intent: Intent): A {
        val scenario = ActivityScenario.launch<A>(intent)
        opened += scenario::close
        var activity: A? = null
        scenario.onActivity { activity = it }
        return activity!!
    }
}

/** Runs the main looper until [done] holds, while background work goes on; fails after 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A saved session of the stand-in's user u1001, logged in at [loginTime]. */
fun logIn(vip: Boolean = false, loginTime: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())) {
    AzureConfigHolder.putString("userItem_id", "u1001")
    AzureConfigHolder.putString("userItem_name", "墨客")
    AzureConfigHolder.putBoolean("userItem_login", true)
    AzureConfigHolder.putString("userItem_loginTime", loginTime)
    AzureConfigHolder.putBoolean("userItem_vip", vip)
}
