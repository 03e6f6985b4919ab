/*
 * Handles dialog clicks, storing its inputs as Any and casting them according to kind. Kinds 0 and
 * 1 read the chosen option through a shared Ref.IntRef and turn it into an event name with
 * AppUtils.toSafeFileName. They log that event with the Facebook AppEventsLogger behind
 * CrashShieldHandler checks, then always show a toast and dismiss the dialog. Any other kind
 * forwards all of its inputs to U_2.a.
 */
package app.handlers

import android.content.DialogInterface
import app.galberio.util.AppUtils
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.onesignal.inAppMessages.internal.U_2
import com.onesignal.inAppMessages.internal.b
import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK
import kotlin.jvm.internal.Ref

class ReportDialogListener(
    private val owner: Any,
    private val options: Any,
    private val selectedIndex: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = owner as ASJSJJRESB
                val options = options as Array<String>
                // Because selectedIndex is a Ref.IntRef, the value read here is whatever was last
                // written to element, not the value it held when the listener was built.
                val selectedIndex = selectedIndex as Ref.IntRef
                try {
                    val logger = AppEventsLogger.newLogger(activity)
                    // Kind 0 puts Video_ in front of the option before sanitising, so choosing
                    // Spam logs the name toSafeFileName derives from Video_Spam; kind 1 uses the
                    // bare option.
                    val event = AppUtils.toSafeFileName("Video_" + options[selectedIndex.element])
                    // The event is skipped when CrashShieldHandler reports the logger as crashing,
                    // and a Throwable from logEvent is passed to handleThrowable instead of
                    // propagating.
                    CrashShieldHandler.isObjectCrashing(logger).let { crashing ->
                        if (!crashing) {
                            try {
                                logger.logEvent(event)
                            } catch (gateThrowable: Throwable) {
                                CrashShieldHandler.handleThrowable(gateThrowable, logger)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The toast and the dismiss run whether or not the event was actually sent,
                // because logging failures are only printed.
                AppUtils.showLongToast(activity, "Reported successfully")
                dialog.dismiss()
            }
            1 -> {
                val activity = owner as TRUYSJDLK
                val options = options as Array<String>
                val selectedIndex = selectedIndex as Ref.IntRef
                try {
                    val logger = AppEventsLogger.newLogger(activity)
                    val event = AppUtils.toSafeFileName(options[selectedIndex.element])
                    CrashShieldHandler.isObjectCrashing(logger).let { crashing ->
                        if (!crashing) {
                            try {
                                logger.logEvent(event)
                            } catch (gateThrowable: Throwable) {
                                CrashShieldHandler.handleThrowable(gateThrowable, logger)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppUtils.showLongToast(activity, "Reported successfully")
                dialog.dismiss()
            }
            else -> U_2.a(
                owner as U_2,
                options as b,
                selectedIndex as List<*>,
                dialog,
                which
            )
        }
    }
}
