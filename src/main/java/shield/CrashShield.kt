// Declared for the library code merged into the app (app/crash/AnrReporter.kt): the Facebook SDK's crash shield.
package shield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Crash shield of the Facebook SDK's instrument code, under the name the crash reporters use. */
object CrashShield {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) = CrashShieldHandler.handleThrowable(t, o)
}
