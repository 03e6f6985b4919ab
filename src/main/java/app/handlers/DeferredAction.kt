package app.handlers

import android.content.Intent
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
 * Runs one of several fixed actions picked by kind; target must be of the type that kind casts to,
 * or a ClassCastException is thrown.
 */
class DeferredAction(val target: Any, val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        when (kind) {
            // Kinds 16 and 15 release an already loaded ad; target is the ad itself, not its
            // screen.
            16 -> {
                val layout = target as Ad
                layout.destroy()
                return Unit
            }
            15 -> {
                val layout = target as NativeAd
                layout.destroy()
                return Unit
            }
            // Kinds 14, 13, 10, 8, 7, 2, 1 and 0 differ only in the screen type; each fills that
            // screen's fbNativeAdView through the shared ad manager.
            14 -> {
                val ffhfghfh = target as WWKFJHDH
                val s_g_manager_d = getAdManager()
                val qwaddd = ffhfghfh.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            13 -> {
                val wkjuaknd = target as ClothesChangeActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = wkjuaknd.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            12 -> {
                val tyuejskls = target as TYUEJSKLS
                // Both face paths travel as extras "face1" and "face2", the keys the next screen
                // is started with.
                val pro = Intent(tyuejskls, WWKFJHDH::class.java)
                pro.putExtra("""face1""", tyuejskls.firstFacePath)
                pro.putExtra("""face2""", tyuejskls.secondFacePath)
                return tyuejskls.startActivity(pro)
            }
            11 -> {
                val rtwsjhsqq = target as RTWSJHSQQ
                val ui_c_k_non_pencil = rtwsjhsqq.binding
                val weq = ui_c_k_non_pencil.adContainer
                // 8 is View.GONE, so the ad container is removed from layout, not just hidden.
                return weq.setVisibility(8)
            }
            10 -> {
                val qqsdkjkd = target as QQSDKJKD
                val s_g_manager_d = getAdManager()
                val qwaddd = qqsdkjkd.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            9 -> {
                val invoke = target as ProfileActivity
                val dhfhfhfhf = Intent(invoke, JDJDJDHETSS::class.java)
                return invoke.startActivity(dhfhfhfhf)
            }
            8 -> {
                val rya = target as ProfessionalPhotoMakingActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = rya.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            7 -> {
                val iyyyhfhf = target as ImageCreatingActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = iyyyhfhf.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            6 -> {
                val ffhfghfh = target as ClothChangerActivity
                val ffhfghfh2 = ffhfghfh.binding
                val weq = ffhfghfh2.adContainer
                return weq.setVisibility(8)
            }
            5 -> {
                val eryururus = target as ProfessionalPhotoActivity
                val upkfhfhf = Intent(
                    eryururus, ProfessionalPhotoMakingActivity::class.java
                )
                // Only "face1" is passed here, taken from imagePath.
                upkfhfhf.putExtra("face1", eryururus.imagePath)
                return eryururus.startActivity(upkfhfhf)
            }
            4 -> {
                val eetgsvsgkl = target as RemoveBackgroundActivity
                val ui_c_k_nonpencil = eetgsvsgkl.binding
                val weq = ui_c_k_nonpencil.topLayout
                return weq.setVisibility(8)
            }
            3 -> {
                val fhdhdh = target as DashboardActivity
                // Unlike the other kinds, this returns a new NetworkResetCallback for the caller
                // to use instead of Unit.
                return NetworkResetCallback(fhdhdh)
            }
            2 -> {
                val ddfkjkdl = target as AiImageActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = ddfkjkdl.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            1 -> {
                val aeytdsy = target as BackgroundRemovingActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = aeytdsy.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            0 -> {
                val aitools = target as AiVideoToolsActivity
                val s_g_manager_d = getAdManager()
                val qwaddd = aitools.binding
                val j_j_jjisjj = qwaddd.fbNativeAdView
                s_g_manager_d.loadFbNative(j_j_jjisjj)
                return Unit
            }
            else -> {
                // Any kind not listed above lands here, and target must then be a one-argument
                // callback.
                val callbacks = pendingCallbacks
                val adUnitId2 = callbacks.size
                val h_e_r_r_o_r = productIds.size
                // The cast is checked here: target must be the ClickActionHandler (kind 8) that
                // fills the prices once the products are loaded.
                @Suppress("UNCHECKED_CAST")
                val onSuccess = target as ClickActionHandler
                // Equal counts run the work on the main thread, otherwise the refresh runs on the IO dispatcher
                if (adUnitId2 == h_e_r_r_o_r) {
                    val invoke = AdShowCoroutine(onSuccess, null)
                    // A fresh scope is created per call, so the launched work is not cancelled
                    // with any screen.
                    CoroutineScope(Dispatchers.Main).launch { invoke.invokeSuspend(Unit) }
                    return Unit
                }
                CoroutineScope(Dispatchers.IO).launch { PurchasesRefresher(onSuccess).refresh(this) }
                return Unit
            }
        }
    }
}
