package app.handlers

import android.graphics.Bitmap
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH as GalbeRioActivity2

internal class GalbeRioBitmapCoroutine(
    private val host: GalbeRioActivity2,
    private val bitmap: Bitmap
) {
    /**
     * Delegates to GalbeRioActivity2.saveBitmap with the host; nothing else happens here.
     */
    suspend fun run() {
        GalbeRioActivity2.saveBitmap(host, bitmap)
    }
}
