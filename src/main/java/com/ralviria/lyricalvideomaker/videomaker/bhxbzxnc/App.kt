package com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc

import android.app.Application
import android.content.SharedPreferences
import app.ads.AdManager
import app.ads.AppForegroundTracker
import app.ads.AppState
import app.ads.TaskCallbacks
import app.settings.AppSettings
import com.android.billingclient.api.BillingClient

/**
 * The application: keeps the preferences, loads the shipped settings, tracks the foreground for the
 * app-open ad and creates the billing client (purchases go to TaskCallbacks.onPurchasesUpdated).
 */
class App : Application() {

    val adManager: AdManager
        get() = AppSettings.getAdManager()

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = AppSettings.preferences(this)
        AppSettings.loadConfig(this)
        registerActivityLifecycleCallbacks(AppForegroundTracker)
        AppState.billingHelper = BillingClient.newBuilder(this)
            .setListener(TaskCallbacks(0))
            .enablePendingPurchases()
            .build()
    }

    companion object {
        @JvmStatic
        lateinit var instance: App

        @JvmField
        var prefs: SharedPreferences? = null
    }
}
