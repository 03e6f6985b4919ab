package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent

/** Extras for the next screen, collected by `data { ... }` and sent by `navigateTo<Screen>()`. */
class NavigationData(val activity: Activity, val extras: Intent.() -> Unit)

fun Activity.data(extras: Intent.() -> Unit) = NavigationData(this, extras)

/** Starts [T] from the collecting activity with the collected extras. */
inline fun <reified T : Activity> NavigationData.navigateTo() {
    activity.startActivity(Intent(activity, T::class.java).apply(extras))
}
