package callbacks

import app.actions.ActionRunner
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import app.handlers.DialogButtonListener
import app.handlers.DialogClickListener2
import app.handlers.EditorActionTask
import app.ads.PurchaseDetailsSaver
import com.android.billingclient.api.Purchase
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK

/**
 * Result callback chosen by [kind]. Kind 17: the storage permission answer of TRUYSJDLK's save;
 * granted saves through the ad gate, refused explains and offers to ask again (or the app's
 * settings page once the system no longer shows the request).
 */
class FailureHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<Boolean>, Runnable {
    override fun onActivityResult(granted: Boolean) {
        if (kind != 17) return
        val activity = owner as TRUYSJDLK
        if (granted) {
            ActionRunner.execute(activity, EditorActionTask(activity, 0))
            return
        }
        val askAgain = activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
        AlertDialog.Builder(activity)
            .setTitle("Permission required")
            .setMessage("Storage permission is needed to save the image to your gallery.")
            .setPositiveButton(if (askAgain) "Allow" else "Settings", DialogClickListener2(activity, if (askAgain) 0 else 1))
            .setNegativeButton("Cancel", DialogButtonListener(4))
            .show()
    }

    /** Kind 20: records an acknowledged purchase (owner) in Firestore. */
    override fun run() {
        if (kind == 20) PurchaseDetailsSaver(owner as Purchase, "Google Play").save()
    }
}
