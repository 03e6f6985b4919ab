// Stand-in for the OneSignal SDK (com.onesignal, not served here): the object behind OneSignal's API, with
// no push service. Notifications answers from the app's own POST_NOTIFICATIONS permission, read through the
// context given to initWithContext (not granted before that).
package com.onesignal.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.onesignal.notifications.INotificationsManager

class OneSignalImp {
    @Volatile
    private var context: Context? = null

    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext ?: context
    }

    val notifications: INotificationsManager = object : INotificationsManager {
        override val permission: Boolean
            get() {
                val ctx = context ?: return false
                return Build.VERSION.SDK_INT < 33 ||
                    ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            }

        override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = permission
    }
}
