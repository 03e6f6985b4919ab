/*
 * Inflates the AI video tools layout and collects its views as typed fields for the activity to
 * wire up: back button, upgrade text, text-to-video card, video player and two native ad slots.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.VideoView
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding for activity_ai_video_tools (AiVideoToolsActivity). */
class ActivityAiVideoToolsBinding(
    val root: LinearLayout,
    val ivBack: View,
    val tvUpgrade: View,
    val cardTextToVideo: View,
    val videoView: VideoView,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityAiVideoToolsBinding {
            // Inflated with no parent and attachToRoot false, so the caller must still set root as
            // its content view; the cast assumes the layout's top element is a LinearLayout.
            val root = inflater.inflate(R.layout.activity_ai_video_tools, null, false) as LinearLayout
            // The fbNativeAdView field is filled from the view with id nativeAdLayout.
            return ActivityAiVideoToolsBinding(
                root, root.findViewById(R.id.ivBack), root.findViewById(R.id.tvUpgrade),
                root.findViewById(R.id.cardTextToVideo), root.findViewById(R.id.videoView),
                root.findViewById(R.id.nativeAd), root.findViewById(R.id.nativeAdLayout)
            )
        }
    }
}
