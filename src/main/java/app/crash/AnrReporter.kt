/*
 * Checks the activity manager for processes in an error state and saves an instrumentation report
 * when this app's own process is not responding. For each such entry, it serialises the main
 * thread's current stack into a JSON array string. It keeps the last saved string so the same
 * frozen stack is not saved twice in a row. CrashShield gates the whole call and receives any
 * throwable.
 */
package app.crash

import android.app.ActivityManager
import android.os.Looper
import android.os.Process

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import shield.CrashShield
import tasks.SwitchTask

import org.json.JSONArray

object AnrReporter {
    @JvmField
    val uid = Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStack = ""
    @JvmField
    val cache = SwitchTask(16)

    @JvmStatic
    fun reportAnrs(manager: ActivityManager) {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }

        try {
            val appErrors = manager.processesInErrorState
            // processesInErrorState returns null when no process is in an error state, so the loop
            // is skipped.
            if (appErrors != null) {
                for (appError in appErrors) {
                    if (appError.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        appError.uid == uid) {
                        val stackTrace = Looper.getMainLooper().thread.stackTrace
                        val stacks = JSONArray()
                        for (stack in stackTrace) {
                            stacks.put(stack.toString())
                        }
                        val stackStr = stacks.toString()
                        // The thread check only runs for a stack that differs from the last one reported.
                        if (stackStr != lastStack && InstrumentUtility.isSDKRelatedThread(Looper.getMainLooper().thread)) {
                            lastStack = stackStr
                            InstrumentData.Builder.build(appError.shortMsg, stackStr).save()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(AnrReporter::class.java, t)
        }
    }
}
