// Declared for the library residue in app.tasks.TaskRunner (AppCompat's activity recreator).
package app.recreation

import android.app.Application
import java.lang.reflect.Method

/** Tracks the activity being recreated. */
abstract class RecreationLifecycleTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var currentActivity: Any? = null
}

object RecreationReflection {
    /** ActivityThread.performStopActivity(IBinder, boolean, String), when found. */
    @JvmField
    var performStopActivity3Params: Method? = null

    /** ActivityThread.performStopActivity(IBinder, boolean), when found. */
    @JvmField
    var performStopActivity2Params: Method? = null
}
