package app.actions

import android.app.Activity
import android.content.Context
import app.ads.ActionDispatcher
import app.ads.PurchaseManager
import app.settings.AppSettings

/**
 * The ad gate (also imported as app.flow.ActionRunner, actions.ActionRunner and
 * app.helpers.TaskRunner): shows an interstitial unless purchased, then runs the action. Each ad
 * chain in ActionDispatcher ends in the action, whether an ad showed, failed or was missing.
 */
object ActionRunner {

    @JvmStatic
    fun run(context: Context, action: () -> Any?) {
        val callback: () -> Unit = { action() }
        if (context !is Activity || PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            callback()
            return
        }
        val manager = AppSettings.getAdManager()
        // Kind 0 starts with the Facebook interstitial, kind 1 with Unity; both fall back to AdMob.
        ActionDispatcher(context, manager, callback, if (manager.fbInterstitial != null) 0 else 1).invoke()
    }

    @JvmStatic
    fun execute(context: Context, action: () -> Any?) = run(context, action)

    @JvmStatic
    fun runWhenReady(context: Context, action: () -> Any?) = run(context, action)

    @JvmStatic
    fun runTask(context: Context, action: () -> Any?) = run(context, action)
}
