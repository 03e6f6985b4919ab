package app.handlers

import android.graphics.Bitmap
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity as WKJUAKND

internal suspend fun clothChangeCoroutine(
    activity: WKJUAKND,
    bitmap: Bitmap,
) {
    // Hands the bitmap to saveBitmapAndOpen with this activity.
    activity.saveBitmapAndOpen(bitmap)
}
