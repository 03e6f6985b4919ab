package app.databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.imageview.ShapeableImageView

/** Hand-written binding for activity_generate_image (the image-from-prompt form, RTWSJHSQQ). */
class ImagePickBinding(
    val root: LinearLayout,
    val adContainer: LinearLayout,
    val ivPromptTool: ImageView,
    val etPrompt: EditText,
    val generate: AppCompatButton,
    val iv1: ShapeableImageView,
    val iv2: ShapeableImageView,
    val iv3: ShapeableImageView,
    val iv4: ShapeableImageView,
    val rlOpenAiVideoTaskList: LinearLayout,
    val rgOrientation: RadioGroup,
    val scrollView: ScrollView
)
