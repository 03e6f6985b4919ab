package push

import com.onesignal.internal.OneSignalImp

/** Holds the OneSignal instance, made on first use (the role of OneSignal's own lazy holder). */
object OneSignalProvider {
    val instance: Lazy<Any> = lazy { OneSignalImp() }
}
