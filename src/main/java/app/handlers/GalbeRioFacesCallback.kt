/*
 * Starts the second step of a face swap: faces found in firstBitmap arrive as the value, and
 * detection then runs on secondBitmap with a GalbeRioAction of the matching variant, which
 * receives both results. Variant 0 targets ProfessionalPhotoMakingActivity through processImage.
 * Variant 1 targets ClothesChangeActivity, and any other value targets WWKFJHDH, both through
 * detectFaces.
 */
package app.handlers

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH

class GalbeRioFacesCallback(
    private val owner: GalbeRioHost,
    private val secondBitmap: Bitmap,
    private val firstBitmap: Bitmap,
    private val onSwapComplete: (Any?) -> Any?,
    private val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val onResult = onSwapComplete
        val host = owner
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val firstFaces = value as List<Face>
                // The cast throws ClassCastException if owner is not the host type for this
                // variant.
                val activity = host as ProfessionalPhotoMakingActivity
                // The same variant is passed on, so GalbeRioAction casts to the same host type.
                activity.processImage(secondBitmap, GalbeRioAction(firstFaces, firstBitmap, secondBitmap, onResult, activity, 0))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val firstFaces = value as List<Face>
                val activity = host as ClothesChangeActivity
                activity.detectFaces(secondBitmap, GalbeRioAction(firstFaces, firstBitmap, secondBitmap, onResult, activity, 1))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val firstFaces = value as List<Face>
                val activity = host as WWKFJHDH
                activity.detectFaces(secondBitmap, GalbeRioAction(firstFaces, firstBitmap, secondBitmap, onResult, activity, 2))
            }
        }
    }
}
