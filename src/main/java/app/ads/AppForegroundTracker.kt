package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.handlers.BaseActivity
import app.settings.AppSettings

/** Cuenta las actividades iniciadas para saber cuándo la app pasa a primer o segundo plano. */
object AppForegroundTracker : Application.ActivityLifecycleCallbacks {
    val observers = ArrayList<AdHelperRef>()
    var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        // Primera actividad iniciada tras estar en segundo plano.
        if (startedCount == 0) {
            for (observer in observers) {
                val holder = observer.adHelper.activityHolder ?: continue
                if (AppSettings.getAdManager().skipAppOpen) {
                    AppSettings.getAdManager().skipAppOpen = false
                    AppSettings.getAdManager().externalScreenOpened = false
                    continue
                }
                AppSettings.getAdManager().showAppOpenOnReturn(holder.activity as BaseActivity)
            }
        }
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
