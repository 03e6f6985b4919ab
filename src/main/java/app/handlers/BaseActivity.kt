package app.handlers

import app.adapter.MultiAdapter
import foreground.ActivityHolder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import insets.LegacyInsetsController
import app.settings.AppSettings

abstract class BaseActivity : AppCompatActivity() {

    // AppCompatActivity's own constructor registers the "androidx:appcompat" saved-state provider
    // and the context-available listener, before saved state is restored and before the context
    // becomes available, so they are not registered again here (a second registration throws).

    /** The screen's delayed steps run through this handler, so none runs after the screen is destroyed. */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        // Only the dashboard clears the splash timer task when it is destroyed.
        if (this is DashboardActivity) {
            AppSettings.adManager().activityHolder = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Every screen except splash reloads all ad types on each resume and replaces the
            // timer task with a fresh builder. Exceptions are printed so ad failures don't break
            // resume.
            if (this !is SplashActivity) {
                AppSettings.adManager().apply {
                    loadFbInterstitial(null, null)
                    loadAdmobInterstitial()
                    loadAdmobAppOpen(null, null)
                    loadUnityInterstitial()
                    AppSettings.adManager().activityHolder = ActivityHolder(this@BaseActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Picks the insets controller for the running API level. Passing false turns off light
     * navigation bars, so the navigation icons stay light.
     */
    fun setNavWhite(view: View) {
        val window = this@BaseActivity.window
        val adapter = MultiAdapter(
            view
        )
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> InsetsControllerApi35(window, adapter)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> InsetsControllerApi30(window, adapter)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> InsetsControllerApi26(window, adapter)
            else -> LegacyInsetsController(window, adapter)
        }.setLightNavigationBars(
            false
        )
    }
}
