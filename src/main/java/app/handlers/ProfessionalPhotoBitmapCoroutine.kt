package app.handlers

import android.graphics.Bitmap
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity

internal class ProfessionalPhotoBitmapCoroutine(
    private val activity: ProfessionalPhotoMakingActivity,
    private val bitmap: android.graphics.Bitmap
) {
    suspend fun run() {
        // Saving and opening the result both happen inside the activity's saveBitmapAndOpen.
        activity.saveBitmapAndOpen(bitmap)
    }
}
