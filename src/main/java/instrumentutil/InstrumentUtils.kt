// Declared for the library code merged into the app (app/crash/AnrReporter.kt): the Facebook SDK's report-file helpers.
package instrumentutil

import com.facebook.internal.instrument.InstrumentUtility

/** Report-file helpers of the Facebook SDK's instrument code, under the name the crash reporters use. */
object InstrumentUtils {
    @JvmStatic
    fun isReportableThread(thread: Thread): Boolean = InstrumentUtility.isSDKRelatedThread(thread)

    @JvmStatic
    fun deleteFile(fileName: String?): Boolean = InstrumentUtility.deleteFile(fileName)
}
