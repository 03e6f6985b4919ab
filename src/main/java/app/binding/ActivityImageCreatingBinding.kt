/*
 * Holds the activity_image_creating views, whose two native slots AdManager's loaders show on a
 * load and hide when none loads.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Views of activity_image_creating: the tool's title, the AdMob native and its Facebook fallback. */
class ActivityImageCreatingBinding(
    val root: LinearLayout,
    val tvTitle: TextView,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout,
) {
    companion object {
        /**
         * The Facebook layout is found under the id nativeAdLayout, not a name matching its field;
         * the root must be a LinearLayout.
         */
        fun bind(view: View) = ActivityImageCreatingBinding(
            view as LinearLayout,
            view.findViewById(R.id.tvTitle),
            view.findViewById(R.id.nativeAd),
            view.findViewById(R.id.nativeAdLayout),
        )
    }
}
