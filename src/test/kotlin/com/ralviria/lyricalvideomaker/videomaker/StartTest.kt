/*
 * Checks that with nobody signed in, the splash screen's next started screen is LogInActivity,
 * waiting up to 30 s of app time for it.
 */
package com.ralviria.lyricalvideomaker.videomaker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherHandsOverToLogInWhenSignedOut() {
        val splash = Screens.launch(SplashActivity::class.java)
        val next = Screens.started(splash)
        assertEquals(LogInActivity::class.java.name, next?.component?.className)
    }
}
