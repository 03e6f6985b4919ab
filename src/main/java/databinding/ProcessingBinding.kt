/*
 * One inflated layout serves both processor screens; its two native ad slots are resolved here by
 * id.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding of activity_processing (the cloth-change and face-swap processors). */
class ProcessingBinding(
    val root: LinearLayout,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ProcessingBinding {
            // The view is inflated detached; the caller makes root the content view, and the cast
            // fails if the root is not a LinearLayout.
            val view = inflater.inflate(R.layout.activity_processing, null, false) as LinearLayout
            return ProcessingBinding(view, view.findViewById(R.id.nativeAd), view.findViewById(R.id.nativeAdLayout))
        }
    }
}
