package app.listeners

import app.bridge.CallbackHolder
import com.google.android.gms.tasks.OnFailureListener
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity

/** Kind 21: selfie segmentation failed; the background remover [holder] carries falls back. */
class FailureHandler(private val holder: CallbackHolder, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        BackgroundRemovingActivity.loadImageInBackground(holder.obj as BackgroundRemovingActivity)
    }
}
