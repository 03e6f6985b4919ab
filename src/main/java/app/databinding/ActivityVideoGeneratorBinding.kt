package app.databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

/** Hand-written binding for activity_video_generator (the video prompt form, TRHSKSLSS). */
class ActivityVideoGeneratorBinding(
    val root: LinearLayout,
    val ivBack: ImageView,
    val etPrompt: EditText,
    val generate: AppCompatButton,
    val layoutAction: LinearLayout,
    val scrollView: ScrollView,
    val cardPrompt1: CardView,
    val cardPrompt2: CardView,
    val cardPrompt3: CardView,
    val cardPrompt4: CardView,
    val videoView1: VideoView,
    val videoView2: VideoView,
    val videoView3: VideoView,
    val videoView4: VideoView
)
