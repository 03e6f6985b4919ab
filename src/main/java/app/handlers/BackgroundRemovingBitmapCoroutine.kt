/*
 * Suspending wrapper that hands a bitmap to the activity's saveBitmapAndOpen, passing the activity
 * itself as that method's first argument.
 */
package app.handlers

import android.graphics.Bitmap
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity

internal class BackgroundRemovingBitmapCoroutine(
    private val activity: BackgroundRemovingActivity,
    private val bitmap: android.graphics.Bitmap
) {
    suspend fun run() {
        activity.saveBitmapAndOpen(activity, bitmap)
    }
}
