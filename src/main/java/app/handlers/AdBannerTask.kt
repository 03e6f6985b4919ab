/*
 * Zero-argument callback that, by its integer kind, loads a Facebook 50-high banner into one of
 * four screens (kinds 0 to 3), opens the AI video result screen with the typed prompt (4), or
 * destroys an AdMob (5) or Facebook (any other kind) banner view. owner and target are kept as Any
 * and cast only inside invoke, so a wrong pairing for a kind throws ClassCastException when the
 * callback runs, not when it is built.
 */
package app.handlers

import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdView as AdmobBannerView
import app.ads.AdManager
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD as AiVideoResultActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.ralviria.lyricalvideomaker.videomaker.ImageCreateActivity
import com.ralviria.lyricalvideomaker.videomaker.RemoveBackgroundActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS as VideoGeneratorActivity
import app.databinding.ActivityVideoGeneratorBinding

class AdBannerTask : Function0<Unit> {

    private val kind: Int
    private val target: Any
    private val owner: Any

    /**
     * Arguments come in the order kind, owner, target, unlike the fields; owner is an AdManager
     * or, for kind 4, the VideoGeneratorActivity.
     */
    public constructor( kind: Int, owner: Any, target: Any): super() {
        this.kind = kind
        this.owner = owner
        this.target = target
    }
    /**
     * Stores the banner view as target and the AdManager as owner; the destroy kinds cast target
     * straight to a banner view, and both banner types are ViewGroups.
     */
    constructor(group: ViewGroup, adManager: AdManager, kind: Int) {
        this.kind = kind
        this.target = group
        this.owner = adManager
    }
    override fun invoke() {
        when (kind) {

            0 -> (target as RemoveBackgroundActivity).let { activity ->
                (owner as AdManager).run {
                    // This screen's banner goes into its topLayout; kinds 1 and 3 use an
                    // adContainer instead.
                    loadFbBanner(
                        activity.binding.topLayout,
                        AdSize.BANNER_HEIGHT_50,
                        DeferredAction(activity, 4)
                    )
                }
            }

            1 -> (target as ClothChangerActivity).let { activity ->
                (owner as AdManager).run {
                    loadFbBanner(
                        activity.binding.adContainer,
                        AdSize.BANNER_HEIGHT_50,
                        DeferredAction(activity, 6)
                    )
                }
            }
            // Unlike kinds 0, 1 and 3, this banner gets an ImageCreateAction rather than a
            // DeferredAction.
            2 -> (target as ImageCreateActivity).let { imageCreateActivity ->
                (owner as AdManager).loadFbBanner(
                    imageCreateActivity.binding.adContainer,
                    AdSize.BANNER_HEIGHT_50,
                    ImageCreateAction(imageCreateActivity, 0)
                )
            }

            3 -> (target as GenerateVideoActivity).let { activity ->
                (owner as AdManager).run {
                    loadFbBanner(
                        activity.binding.adContainer,
                        AdSize.BANNER_HEIGHT_50,
                        DeferredAction(activity, 11)
                    )
                }
            }

            4 -> (target as ActivityVideoGeneratorBinding).let { binding ->
                Intent(owner as VideoGeneratorActivity, AiVideoResultActivity::class.java).run {
                    putExtra("prompt", binding.etPrompt.text.trim().toString())
                    owner.startActivity(this)
                }
            }

            5 ->{
                (target as AdmobBannerView).let {
                    // Kind 5 is the AdMob banner; every kind not matched above falls to the
                    // Facebook branch below.
                    it.destroy()
                    Log.d("AdHelperUtils", "showAdmobBannerAd:listenActivityDestroyState ====>")
                }
            }
            else -> (target as AdView).let {
                it.destroy()
                Log.d("AdHelperUtils", "showFbBannerAd:listenActivityDestroyState ====>")
            }
        }
    }
}
