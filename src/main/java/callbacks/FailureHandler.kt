package callbacks

import app.actions.ActionRunner
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import app.bridge.CallbackHolder
import app.galberio.util.showShortToast
import app.handlers.DialogButtonListener
import app.handlers.ImagePreviewDialogListener
import app.handlers.EditorActionTask
import app.ads.PurchaseDetailsSaver
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnFailureListener
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.SignUpActivity
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK

/**
 * Failure and result callback chosen by [kind] (also imported as app.callbacks and app.listeners).
 * Kind 17: the storage permission answer of TRUYSJDLK's save;
 * granted saves through the ad gate, refused explains and offers to ask again (or the app's
 * settings page once the system no longer shows the request).
 */
class FailureHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<Boolean>, Runnable,
    OnFailureListener {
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
            .setPositiveButton(if (askAgain) "Allow" else "Settings", ImagePreviewDialogListener(activity, if (askAgain) 0 else 1))
            .setNegativeButton("Cancel", DialogButtonListener(4))
            .show()
    }

    /** Kind 20: records an acknowledged purchase (owner) in Firestore. */
    override fun run() {
        if (kind == 20) PurchaseDetailsSaver(owner as Purchase, "Google Play").save()
    }

    /**
     * Kind 15: face detection failed; the professional photo falls back to the user's own photo
     * (showError); kind 18 the same for the cloth changer. Kind 16: sign-up failed; the loading
     * dialog goes and the error's message is shown. Kind 21: selfie segmentation failed; the
     * background remover [owner] (a CallbackHolder) carries falls back.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            15 -> (owner as ProfessionalPhotoMakingActivity).showError()
            16 -> {
                val activity = owner as SignUpActivity
                activity.dismissLoadingDialog()
                activity.showShortToast(e.message ?: "Sign up failed, Please try again.")
            }
            18 -> (owner as ClothesChangeActivity).showError()
            21 -> BackgroundRemovingActivity.loadImageInBackground((owner as CallbackHolder).obj as BackgroundRemovingActivity)
        }
    }
}
