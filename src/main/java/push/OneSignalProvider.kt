// Declared for the library code merged into the app (app/handlers/NotificationPermissionCoroutine.kt): OneSignal's lazy instance.
package push

import com.onesignal.internal.OneSignalImp

/** Holds the OneSignal instance, made on first use (the role of OneSignal's own lazy holder). */
object OneSignalProvider {
    val instance: Lazy<Any> = lazy { OneSignalImp() }
}
