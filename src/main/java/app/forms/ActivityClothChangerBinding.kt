package app.forms

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.imageview.ShapeableImageView

/** Hand-written binding of activity_cloth_changer (ClothChangerActivity's form). */
class ActivityClothChangerBinding(
    val root: LinearLayout,
    val adContainer: LinearLayout,
    val ivBack: ImageView,
    val btnChangeCloth: AppCompatButton,
    val flTemplate1: FrameLayout,
    val flTemplate2: FrameLayout,
    val ivImageUrl: ShapeableImageView,
    val ivClothUrl: ShapeableImageView,
    val rgBodyPart: RadioGroup,
    val scrollView: ScrollView,
    val btnTemplate1: ShapeableImageView,
    val btnTemplate2: ShapeableImageView,
    val btnTemplate3: ShapeableImageView,
    val btnTemplate4: ShapeableImageView,
)
