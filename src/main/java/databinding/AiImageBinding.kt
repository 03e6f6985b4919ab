/*
 * Inflates the wait screen once and looks up its AdMob and Facebook native ad slots by id.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding for activity_ai_image (AiImageActivity's wait screen). */
class AiImageBinding(
    val root: LinearLayout,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): AiImageBinding {
            // There is no parent and nothing is attached, so the caller must set root as the
            // content view itself; a root that is not a LinearLayout fails the cast.
            val root = inflater.inflate(R.layout.activity_ai_image, null, false) as LinearLayout
            return AiImageBinding(root, root.findViewById(R.id.nativeAd), root.findViewById(R.id.nativeAdLayout))
        }
    }
}
