// Stand-in for the OneSignal SDK (not served here): notification permission.
package com.onesignal.notifications

interface INotificationsManager {
    /** Whether the app may post notifications. */
    val permission: Boolean

    /** No prompt can be shown here: answers the current permission state. */
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean
}
