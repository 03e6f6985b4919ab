package app.layouts

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Views of activity_professional_photo (layout 2131427397): navView back, actionView the photo
 * frame, imageView the picked photo, mainView the make button; kind is the screen's binding kind.
 */
class ActivityProfessionalBinding(
    val root: LinearLayout,
    val navView: ImageView,
    val actionView: FrameLayout,
    val imageView: ShapeableImageView,
    val mainView: AppCompatButton,
    val kind: Int,
)
