/*
 * Persists whether the user has purchased under the IS_PURCHASED preference. It then passes that
 * flag and the notify choice to AppState.pendingListener.
 */
package app.ads

import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

// Stores the purchase flag and notifies the registered listener.
class PurchaseFlagSaver(
    private val purchased: Boolean,
    private val notify: Boolean
) {
    operator fun invoke() {
        val prefs = App.prefs
        if (prefs != null) {
            val editor = prefs.edit()
            if (editor != null) {
                val editor2 = editor.putBoolean("IS_PURCHASED", purchased)
                if (editor2 != null) {
                    editor2.apply()
                }
            }
        }
        // The listener is called even when no preferences are available, so notification does not
        // depend on the write.
        AppState.pendingListener?.invoke(purchased, notify)
    }
}
