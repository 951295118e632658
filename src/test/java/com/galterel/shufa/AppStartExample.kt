package com.galterel.shufa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.room.AzureConfigHolder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric: the stand-in backend on this machine, then the
 * manifest's launcher activity, through the splash into MainActivity. Saves a picture of each
 * screen under target/screens/. Run: mvn test -Dtest=AppStartExample
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartExample {
    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/screens/$name.png")
    }

    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        val launcher = App.appContext.packageManager.getLaunchIntentForPackage(App.appContext.packageName)!!
        val launcherClass = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
        val splash = app.build(launcherClass, launcher)
        save(splash, "splash")
        waitUntil { splash.isFinishing }
        val next: Intent = shadowOf(splash).nextStartedActivity
        val main = app.build(MainActivity::class.java, next)
        // The launch update check, startupSync's last step, records the install time.
        waitUntil { AzureConfigHolder.storage().getLong("installTime", 0L) != 0L }
        save(main, "main")
    }
}
