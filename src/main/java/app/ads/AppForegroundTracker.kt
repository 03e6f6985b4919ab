/*
 * Tracks foreground and background by counting activities between onActivityStarted and
 * onActivityStopped, and drives app-open ads for each registered observer that still holds an
 * activity. When the count goes from 0 to 1, the app has returned and an app-open ad is shown
 * unless a skip was armed. When the count falls back to 0, the skip is armed if an external screen
 * was opened, and a new AdMob app-open ad is requested.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.settings.AppSettings

/** Counts the started activities to tell when the app comes to the foreground or goes to the background. */
object AppForegroundTracker : Application.ActivityLifecycleCallbacks {
    val observers = ArrayList<AdHelperRef>()
    /**
     * Example: A starts (0 to 1, checked), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0,
     * background handling runs).
     */
    var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        // The first activity started after the app was in the background.
        if (startedCount == 0) {
            for (observer in observers) {
                val holder = observer.adHelper.activityHolder ?: continue
                // The skip works once: it clears both flags and drops this showing.
                if (AppSettings.getAdManager().skipAppOpen) {
                    AppSettings.getAdManager().skipAppOpen = false
                    AppSettings.getAdManager().externalScreenOpened = false
                    continue
                }
                AppSettings.getAdManager().showAppOpenOnReturn(holder.activity)
            }
        }
        // Incremented after the check so that the first start sees 0.
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            for (observer in observers) {
                if (observer.adHelper.activityHolder == null) continue
                if (AppSettings.getAdManager().externalScreenOpened) {
                    AppSettings.getAdManager().skipAppOpen = true
                }
                AppSettings.getAdManager().loadAdmobAppOpen(null, null)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
