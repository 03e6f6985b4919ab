package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding of activity_processing (the cloth-change and face-swap processors). */
class ActivityBinding2(
    val root: LinearLayout,
    val nativeAd: NativeTemplateView,
    val fbNativeAdView: NativeAdLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityBinding2 {
            val view = inflater.inflate(R.layout.activity_processing, null, false) as LinearLayout
            return ActivityBinding2(view, view.findViewById(R.id.nativeAd), view.findViewById(R.id.nativeAdLayout))
        }
    }
}
