package com.galterel.shufa

import android.os.Looper
import app.room.AzureConfigHolder
import org.robolectric.Shadows.shadowOf
import BackendStub
import java.nio.file.Path

/** Starts the stand-in backend on a free port and points the app's client at it. */
fun startStub(): BackendStub =
    BackendStub.start(0, Path.of("stubs/backend.properties")).also {
        AzureConfigHolder.putString("api_base_url", "http://127.0.0.1:${it.port()}/")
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
fun logIn(vip: Boolean = false, loginTime: String = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(java.util.Date())) {
    AzureConfigHolder.putString("userItem_id", "u1001")
    AzureConfigHolder.putString("userItem_name", "墨客")
    AzureConfigHolder.putBoolean("userItem_login", true)
    AzureConfigHolder.putString("userItem_loginTime", loginTime)
    AzureConfigHolder.putBoolean("userItem_vip", vip)
}
