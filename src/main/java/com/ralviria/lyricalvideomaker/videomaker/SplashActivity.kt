package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.os.Bundle
import app.handlers.BaseActivity
import app.handlers.ConfigLoadTask
import app.handlers.StartupTask
import com.google.firebase.auth.FirebaseAuth
import app.settings.AppSettings

/**
 * The launcher. StartupTask 0 starts the SDKs and the update check, which
 * ends in loadConfig; the splash ad follows, and every ad path ends in openNextScreen.
 */
class SplashActivity : BaseActivity() {

    /** Set once the next screen is opened, so a second ad callback does not open it again. */
    private var nextScreenOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StartupTask(this, 0).invoke()
    }

    /** Loads the app's settings, then shows the splash ad (app-open, else the Facebook interstitial). */
    fun loadConfig() {
        AppSettings.loadConfig(this)
        val adManager = AppSettings.getAdManager()
        ConfigLoadTask(adManager, this, 0).invoke()
    }

    /** The log-in screen when nobody is signed in, else the dashboard. */
    fun openNextScreen() {
        if (nextScreenOpened || isFinishing || isDestroyed) return
        nextScreenOpened = true
        val next = if (FirebaseAuth.getInstance().currentUser == null) {
            LogInActivity::class.java
        } else {
            DashboardActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }
}
