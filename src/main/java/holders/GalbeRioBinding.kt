/*
 * Holds the face-swap form's views as mutable lateinit fields instead of constructor values, so
 * the binding is built from state alone and filled in afterwards.
 */
package holders

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.imageview.ShapeableImageView

/** Hand-written binding of activity_galbe_rio (the face-swap form, TYUEJSKLS), filled field by field. */
class GalbeRioBinding(val state: Int) {
    /**
     * Each view must be assigned before use; reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: LinearLayout
    lateinit var backButton: ImageView
    lateinit var firstFaceFrame: FrameLayout
    lateinit var secondFaceFrame: FrameLayout
    lateinit var firstFaceImage: ShapeableImageView
    lateinit var secondFaceImage: ShapeableImageView
    lateinit var scrollView: ScrollView
    lateinit var swapFaces: AppCompatButton
    lateinit var sampleFace1: ShapeableImageView
    lateinit var sampleFace2: ShapeableImageView
    lateinit var sampleFace3: ShapeableImageView
    lateinit var sampleFace4: ShapeableImageView
}
