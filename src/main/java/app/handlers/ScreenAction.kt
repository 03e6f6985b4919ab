package app.handlers

import com.ralviria.lyricalvideomaker.videomaker.SplashActivity

/** Kind 1: the splash's request failed; the start still goes on to the next screen. */
class ScreenAction(val activity: SplashActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.openNextScreen()
    }
}
