/*
 * Suspends while OneSignal asks for notification permission, casting the provided instance to
 * OneSignalImp.
 */
package app.handlers

import com.onesignal.internal.OneSignalImp
import push.OneSignalProvider

suspend fun requestNotificationPermission() {
    (OneSignalProvider.instance.value as OneSignalImp).notifications.requestPermission(true)
}
