package app.handlers

import android.graphics.Bitmap
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity

internal suspend fun clothChangeCoroutine(
    activity: ClothesChangeActivity,
    bitmap: Bitmap,
) {
    // Hands the bitmap to saveBitmapAndOpen with this activity.
    activity.saveBitmapAndOpen(bitmap)
}
