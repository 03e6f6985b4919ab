package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the local backend, launches the manifest's launcher activity,
 * lets the splash run through and prints the screen that shows, with a PNG of it.
 * Not part of the test suite (its name matches no test pattern); run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @Test
    fun run() {
        val server = LocalServer.start(0)
        try {
            val context = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val launcher = context.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val splash = Screens.launch(Class.forName(launcher) as Class<android.app.Activity>, main)
            println("launched: ${splash.javaClass.name}")
            val screen = Screens.follow(splash)
            val png = File("target/screen.png")
            Screens.screenshot(screen, png)
            println("screen: ${screen.javaClass.name}")
            Screens.texts(screen).forEach { println("  text: $it") }
            println("screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
