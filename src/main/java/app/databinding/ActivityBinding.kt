package app.databinding

import android.widget.FrameLayout
import android.widget.ScrollView
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView

/** Hand-written binding for the wait screens' layout (activity_ai_video_result): native ad slots. */
class ActivityBinding(
    val root: ScrollView,
    val fbNativeAdView: NativeAdLayout,
    val nativeAd: NativeTemplateView,
    val frameContainer: FrameLayout
)
