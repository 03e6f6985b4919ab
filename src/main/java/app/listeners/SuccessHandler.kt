package app.listeners

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bridge.CallbackHolder
import app.segmentation.BitmapProcessingJob
import app.segmentation.SelfieSegmenter
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.segmentation.SegmentationMask
import kotlinx.coroutines.launch

/**
 * Kind 7: the selfie mask of [bitmap] arrived. It is kept in SelfieSegmenter, then the bitmap is
 * cut out by it (BitmapProcessingJob) in the scope of the screen [holder] carries (type 9).
 */
class SuccessHandler(
    private val prepare: Boolean?,
    private val bitmap: Bitmap,
    private val holder: CallbackHolder,
    private val kind: Int,
) : OnSuccessListener<SegmentationMask> {
    override fun onSuccess(mask: SegmentationMask) {
        SelfieSegmenter.maskBuffer = mask.buffer
        SelfieSegmenter.maskWidth = mask.width
        SelfieSegmenter.maskHeight = mask.height
        (holder.obj as LifecycleOwner).lifecycleScope.launch {
            BitmapProcessingJob(prepare, bitmap, holder).run()
        }
    }
}
