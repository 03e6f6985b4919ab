/*
 * Finishes a face swap or, in a separate mode, handles the app-open ad. For variants 0 to 2, the
 * value holds the faces found in the second bitmap and is paired with the faces already found in
 * the first, and the swapped image goes to the completion callback. If either list is empty, a
 * host-specific background coroutine runs instead. Variant 3, built by the secondary constructor,
 * reuses the untyped fields for the ad manager, activity and callbacks.
 */
package app.handlers

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import app.ads.AdmobFullScreenCallback
import app.ads.AdManager
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH

class GalbeRioAction(
    private val faces1: Any?,
    private val bitmap1: Any?,
    private val bitmap2: Any?,
    private val onSwapComplete: Any?,
    private val owner: Any?,
    private val variant: Int,
) : (Any?) -> Unit {

    /**
     * Maps the ad arguments onto the untyped fields: adManager to faces1, activity to bitmap1,
     * onShown to bitmap2, onFailed to onSwapComplete and onDismissed to owner, with variant 3.
     */
    constructor(
        adManager: AdManager,
        activity: android.app.Activity,
        onFailed: ((Any?) -> Unit)?,
        onShown: (() -> Unit)?,
        onDismissed: (() -> Unit)?,
    ) : this(adManager, activity, onShown, onFailed, onDismissed, 3)

    override fun invoke(value: Any?) {
        val onComplete = onSwapComplete
        val host = owner
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val faces2 = value as List<Face>
                // Each cast throws ClassCastException if the host or the stored arguments are of
                // another type than this variant expects.
                val activity = host as ProfessionalPhotoMakingActivity
                @Suppress("UNCHECKED_CAST")
                val firstFaces = faces1 as List<Face>
                val firstBitmap = bitmap1 as Bitmap
                val secondBitmap = bitmap2 as Bitmap
                // Only the first face of each list is used: the second crop is scaled against the
                // first crop and overlaid onto firstBitmap at the first face's position.
                if (firstFaces.isNotEmpty() && faces2.isNotEmpty()) {
                    val face1 = AppUtils.cropFace(firstBitmap, firstFaces[0])
                    val face2 = AppUtils.cropFace(secondBitmap, faces2[0])
                    val scaledFace2 = AppUtils.scaleToMatch(face2, face1)
                    val swappedBitmap = AppUtils.overlayFace(firstBitmap, firstFaces[0], scaledFace2)
                    (onComplete as (Any?) -> Unit).invoke(swappedBitmap)
                } else {
                    // If either image has no face, the swap and the completion callback are
                    // skipped, and the photo is loaded in the background instead.
                    AppUtils.runInBackground { LoadPhotoFileCoroutine(activity).run() }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val faces2 = value as List<Face>
                val activity = host as ClothesChangeActivity
                @Suppress("UNCHECKED_CAST")
                val firstFaces = faces1 as List<Face>
                val firstBitmap = bitmap1 as Bitmap
                val secondBitmap = bitmap2 as Bitmap
                if (firstFaces.isNotEmpty() && faces2.isNotEmpty()) {
                    val face1 = AppUtils.cropFace(firstBitmap, firstFaces[0])
                    val face2 = AppUtils.cropFace(secondBitmap, faces2[0])
                    val scaledFace2 = AppUtils.scaleToMatch(face2, face1)
                    val swappedBitmap = AppUtils.overlayFace(firstBitmap, firstFaces[0], scaledFace2)
                    (onComplete as (Any?) -> Unit).invoke(swappedBitmap)
                } else {
                    AppUtils.runInBackground { clothesUriResolveCoroutine(activity) }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val faces2 = value as List<Face>
                val activity = host as WWKFJHDH
                @Suppress("UNCHECKED_CAST")
                val firstFaces = faces1 as List<Face>
                val firstBitmap = bitmap1 as Bitmap
                val secondBitmap = bitmap2 as Bitmap
                if (firstFaces.isNotEmpty() && faces2.isNotEmpty()) {
                    val face1 = AppUtils.cropFace(firstBitmap, firstFaces[0])
                    val face2 = AppUtils.cropFace(secondBitmap, faces2[0])
                    val scaledFace2 = AppUtils.scaleToMatch(face2, face1)
                    val swappedBitmap = AppUtils.overlayFace(firstBitmap, firstFaces[0], scaledFace2)
                    (onComplete as (Any?) -> Unit).invoke(swappedBitmap)
                } else {
                    AppUtils.runInBackground { galbeRioCoroutine(activity) }
                }
            }
            else -> {
                // The value must be a non-null Boolean, or this cast throws.
                val shouldShowAd = value as Boolean
                val adManager = faces1 as AdManager
                val activity = bitmap1 as android.app.Activity
                @Suppress("UNCHECKED_CAST")
                val onAdDismissed = onComplete as ((Any?) -> Unit)?
                if (shouldShowAd) {
                    // bitmap2 (onShown) and owner (onDismissed) become the callback's first two
                    // arguments, and onSwapComplete (onFailed) its fourth, with mode 0.
                    @Suppress("UNCHECKED_CAST")
                    adManager.appOpenAd?.setFullScreenContentCallback(
                        AdmobFullScreenCallback(
                            bitmap2 as (() -> Unit)?,
                            owner as (() -> Unit)?,
                            adManager,
                            onAdDismissed,
                            0,
                        )
                    )
                    // If appOpenAd is null, no callback is set and nothing is shown, so none of
                    // the callbacks runs.
                    adManager.appOpenAd?.show(activity)
                } else {
                    // Without an ad, the onSwapComplete callback is called at once with null.
                    onAdDismissed?.invoke(null)
                }
            }
        }
    }
}
