package app.handlers

import com.google.android.gms.internal.consent_sdk.zza
import com.ralviria.lyricalvideomaker.videomaker.GenerateVideoActivity
import consent.ConsentReadyListener

class ConsentFormCallback(
    private val shouldShowAd: Boolean,
    private val activity: GenerateVideoActivity
) : ConsentReadyListener {

    /**
     * Does nothing unless shouldShowAd is true. When it is, a fresh ResourceIdHolderListener is
     * passed in.
     */
    override fun onConsentReady() {
        if (shouldShowAd) {
            val audioAnalyzer: ResourceIdHolderListener = ResourceIdHolderListener()
            zza.zza(activity).zzc().zze(activity, audioAnalyzer)
        }
    }

}
