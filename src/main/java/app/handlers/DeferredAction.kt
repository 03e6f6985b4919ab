/*
 * Packs many small deferred UI and ad actions into one function object: kind selects the branch,
 * and target is cast to the type that branch expects. The branches destroy a Facebook or Google
 * native ad, load a Facebook native ad into an activity's binding, hide a view, start a follow-up
 * activity with face paths as extras, or build a NetworkResetCallback. Any kind not listed treats
 * target as a ClickActionHandler and then either resumes on the main thread or refreshes purchases
 * on the IO dispatcher. Every branch except kind 3 returns Unit.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.ads.AdShowCoroutine
import app.ads.NetworkResetCallback
import app.ads.PurchasesRefresher
import app.ads.AppState.pendingCallbacks
import app.ads.AppState.productIds
import app.settings.getAdManager
import com.facebook.ads.Ad
import com.google.android.gms.ads.nativead.NativeAd
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.RemoveBackgroundActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity
import com.ralviria.lyricalvideomaker.videomaker.JDJDJDHETSS
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfileActivity
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ
import com.ralviria.lyricalvideomaker.videomaker.TYUEJSKLS
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers must pair kind with the matching target type, because a mismatched pair throws
 * ClassCastException at that branch's cast.
 */
class DeferredAction(val target: Any, val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        when (kind) {
            16 -> {
                // Kinds 16 and 15 release a native ad. Kind 16 expects the Facebook Ad and kind 15
                // expects the Google NativeAd.
                val ad = target as Ad
                ad.destroy()
                return Unit
            }
            15 -> {
                val ad = target as NativeAd
                ad.destroy()
                return Unit
            }
            // Kinds 14, 13, 10, 8, 7, 2, 1 and 0 share one body. Each loads a Facebook native ad
            // into the fbNativeAdView of the given activity's binding, and only the activity type
            // differs between them.
            14 -> {
                val activity = target as WWKFJHDH
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            13 -> {
                val activity = target as ClothesChangeActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            12 -> {
                val activity = target as TYUEJSKLS
                val intent = Intent(activity, WWKFJHDH::class.java)
                // Both face paths are forwarded as the extras face1 and face2. Because
                // startActivity returns Unit, this branch also returns Unit.
                intent.putExtra("""face1""", activity.firstFacePath)
                intent.putExtra("""face2""", activity.secondFacePath)
                return activity.startActivity(intent)
            }
            11 -> {
                val activity = target as RTWSJHSQQ
                val binding = activity.binding
                val container = binding.adContainer
                // Kinds 11 and 6 set adContainer to GONE, so the view is hidden and also stops
                // taking layout space. Kind 4 does the same to topLayout.
                return container.setVisibility(View.GONE)
            }
            10 -> {
                val activity = target as QQSDKJKD
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            9 -> {
                val activity = target as ProfileActivity
                // Opens JDJDJDHETSS with no extras.
                val intent = Intent(activity, JDJDJDHETSS::class.java)
                return activity.startActivity(intent)
            }
            8 -> {
                val activity = target as ProfessionalPhotoMakingActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            7 -> {
                val activity = target as ImageCreatingActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            6 -> {
                val activity = target as ClothChangerActivity
                val binding = activity.binding
                val container = binding.adContainer
                return container.setVisibility(View.GONE)
            }
            5 -> {
                val activity = target as ProfessionalPhotoActivity
                val intent = Intent(
                    activity, ProfessionalPhotoMakingActivity::class.java
                )
                // Only one path is sent here, under the same face1 key that kind 12 uses for its
                // first face.
                intent.putExtra("face1", activity.imagePath)
                return activity.startActivity(intent)
            }
            4 -> {
                val activity = target as RemoveBackgroundActivity
                val binding = activity.binding
                val container = binding.topLayout
                return container.setVisibility(View.GONE)
            }
            3 -> {
                val activity = target as DashboardActivity
                // This is the only branch whose result is not Unit. It returns a new
                // NetworkResetCallback built from the dashboard activity for the caller to use.
                return NetworkResetCallback(activity)
            }
            2 -> {
                val activity = target as AiImageActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            1 -> {
                val activity = target as BackgroundRemovingActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            0 -> {
                val activity = target as AiVideoToolsActivity
                val adManager = getAdManager()
                val binding = activity.binding
                val nativeAdView = binding.fbNativeAdView
                adManager.loadFbNative(nativeAdView)
                return Unit
            }
            else -> {
                val callbacks = pendingCallbacks
                // For example, 3 pending callbacks and 3 product ids run AdShowCoroutine on Main,
                // while 2 callbacks and 3 product ids launch PurchasesRefresher on IO instead.
                val adUnitId2 = callbacks.size
                val h_e_r_r_o_r = productIds.size
                // The cast is checked here: target must be the ClickActionHandler (kind 8) that
                // fills the prices once the products are loaded.
                @Suppress("UNCHECKED_CAST")
                val onSuccess = target as ClickActionHandler
                // Equal counts run the work on the main thread, otherwise the refresh runs on the IO dispatcher
                if (adUnitId2 == h_e_r_r_o_r) {
                    val invoke = AdShowCoroutine(onSuccess, null)
                    // The scope is created per call and never stored, so invoke returns Unit at
                    // once without waiting for the launched work.
                    CoroutineScope(Dispatchers.Main).launch { invoke.invokeSuspend(Unit) }
                    return Unit
                }
                // PurchasesRefresher receives the launched coroutine's own scope through this.
                CoroutineScope(Dispatchers.IO).launch { PurchasesRefresher(onSuccess).refresh(this) }
                return Unit
            }
        }
    }
}
