package tasks

import android.app.Activity
import app.galberio.util.showLongToast

/** Kind 11: shows [message] as a long toast over [activity] (posted to the UI thread by the video saver). */
class ToastRunnable(private val kind: Int, private val activity: Activity, private val message: String) : Runnable {
    override fun run() {
        if (kind == 11) activity.showLongToast(message)
    }
}
