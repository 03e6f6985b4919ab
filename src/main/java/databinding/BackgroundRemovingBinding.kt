/*
 * Inflates the background-removal wait screen and finds its two native ad slots, so the activity
 * gets typed views.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding for activity_background_removing (BackgroundRemovingActivity's wait screen). */
class BackgroundRemovingBinding(
    val root: LinearLayout,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BackgroundRemovingBinding {
            val root = inflater.inflate(R.layout.activity_background_removing, null, false) as LinearLayout
            // If either id is missing from the layout, findViewById gives null and the non-null
            // constructor parameter throws at once.
            return BackgroundRemovingBinding(root, root.findViewById(R.id.nativeAd), root.findViewById(R.id.nativeAdLayout))
        }
    }
}
