package app.handlers

import app.core.RequestFactory
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity

/** Kind 1: the splash's request finished; the start goes on to the next screen. */
class RequestAction(val request: RequestFactory.Request, val activity: SplashActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.openNextScreen()
    }
}
