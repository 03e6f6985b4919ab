/*
 * Starts background removal for an already segmented bitmap in the owning activity's lifecycle
 * scope.
 */
package app.segmentation

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import app.handlers.BackgroundRemovingBitmapCoroutine
import app.bridge.CallbackHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveBackgroundJob(
    val owner: CallbackHolder,
    val bitmap: Bitmap
) {
    operator fun invoke() {
        // owner.obj must be a BackgroundRemovingActivity, or this cast throws.
        val activity = owner.obj as BackgroundRemovingActivity
        val lifecycleScope = activity.lifecycleScope
        // Runs on the IO dispatcher and is tied to the activity's lifecycle, so the work is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            BackgroundRemovingBitmapCoroutine(activity, bitmap).run()
        }
    }
}
