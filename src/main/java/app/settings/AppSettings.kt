package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.ads.AdManager
import com.google.gson.Gson
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AppDetailsModel
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

/**
 * The one way to the app's [AdManager] singleton and its settings (app.settings, settings, config,
 * app.config and i5 AppSettings are this class). Every accessor name the code uses returns the same
 * manager.
 */
class AppSettings {
    companion object {
        /** The settings file shipped with the app, under src/main/assets. */
        const val SETTINGS_FILE = "app_settings.json"
        const val PREFS_NAME = "app_prefs"

        @Volatile
        private var manager: AdManager? = null

        @JvmStatic
        fun getAdManager(): AdManager =
            manager ?: synchronized(this) { manager ?: AdManager(App.instance).also { manager = it } }

        @JvmStatic
        fun getInstance(): AdManager = getAdManager()

        @JvmStatic
        fun adManager(): AdManager = getAdManager()

        @JvmStatic
        fun instance(): AdManager = getAdManager()

        @JvmStatic
        fun get(): AdManager = getAdManager()

        @JvmStatic
        fun current(): AdManager = getAdManager()

        val instance: AdManager
            @JvmName("instanceValue") get() = getAdManager()

        /** The app's preferences file (the same one as App.prefs). */
        @JvmStatic
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /**
         * Reads the settings file shipped with the app (assets/app_settings.json) with Gson into the
         * manager's settings and returns them. A missing or broken file keeps the current settings.
         */
        @JvmStatic
        fun loadConfig(context: Context): AppDetailsModel {
            val adManager = getAdManager()
            try {
                val json = context.assets.open(SETTINGS_FILE).bufferedReader().use { it.readText() }
                Gson().fromJson(json, AppDetailsModel::class.java)?.let { adManager.settings = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return adManager.settings
        }
    }
}

/** Top-level form of [AppSettings.getAdManager] (also imported as app.core.getAdManager). */
fun getAdManager(): AdManager = AppSettings.getAdManager()

/** `App.prefs.adManager()`: the manager, whatever preferences it is called on. */
@Suppress("UnusedReceiverParameter")
fun SharedPreferences?.adManager(): AdManager = AppSettings.getAdManager()
