package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Views of activity_remove_background (layout 2131427485): topLayout the banner container,
 * navView back, actionView the photo frame, imageView the picked photo, mainView the remove button.
 */
class ActivityRemoveBackgroundBinding(
    val root: LinearLayout,
    val topLayout: LinearLayout,
    val navView: ImageView,
    val actionView: FrameLayout,
    val imageView: ShapeableImageView,
    val mainView: AppCompatButton,
)
