/*
 * Handles the server reply to an upload of error reports. When the response has no error and its
 * JSON body holds success true, every listed report file is deleted; otherwise the files stay.
 * Kind 0 also checks and reports through CrashShield keyed on ReportSender, while every other kind
 * runs the same logic unguarded.
 */
package app.crash

import com.facebook.GraphRequest
import com.facebook.GraphResponse

import com.facebook.internal.instrument.InstrumentUtility
import reports.ErrorReportData
import shield.CrashShield

import org.json.JSONException

class ReportUploadCallback(@JvmField val kind: Int, @JvmField val reports: List<*>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                val list = reports as List<ErrorReportData>
                if (CrashShield.isObjectCrashing(ReportSender::class.java)) {
                    return
                }
                try {
                    if (response.error == null && response.jsonObject != null) {
                        // getBoolean throws JSONException when the key is missing or not a
                        // boolean. That exception is swallowed below, so no file is deleted.
                        val success = response.jsonObject!!.getBoolean("success")
                        if (success) {
                            for (report in list) {
                                InstrumentUtility.deleteFile(report.fileName)
                            }
                        }
                    }
                } catch (je: JSONException) {} catch (t: Throwable) {
                    CrashShield.handleThrowable(ReportSender::class.java, t)
                }
            }
            else -> {
                val list = reports as List<ErrorReportData>
                try {
                    if (response.error == null && response.jsonObject != null) {
                        val success = response.jsonObject!!.getBoolean("success")
                        if (success) {
                            for (report in list) {
                                InstrumentUtility.deleteFile(report.fileName)
                            }
                        }
                    }
                } catch (je: JSONException) {}
            }
        }
    }
}
