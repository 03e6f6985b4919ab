package storage

import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

/** Boolean flags kept in the app's shared preferences. */
object PrefStore {
    /** True only when [key] is stored as true; a missing key or missing prefs read as false. */
    @JvmStatic
    fun isFlagEnabled(key: String): Boolean = App.prefs?.getBoolean(key, false) == true
}
