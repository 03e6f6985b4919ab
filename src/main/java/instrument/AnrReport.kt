// Declared for the library code merged into the app (app/crash/AnrReporter.kt): the Facebook SDK's ANR report.
package instrument

import com.facebook.internal.instrument.InstrumentData

/** An ANR report (the Facebook SDK's InstrumentData) that [save] writes to the report directory. */
class AnrReport(private val data: InstrumentData) {
    fun save() = data.save()

    companion object {
        @JvmStatic
        fun create(cause: String?, stack: String?): AnrReport = AnrReport(InstrumentData.Builder.build(cause, stack))
    }
}
