/*
 * Consent dismissal callback for the generate-video screen that, once consent handling ends, opens
 * the privacy options form only when shouldShowAd is true.
 */
package app.handlers

import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener

class ConsentFormCallback(
    private val shouldShowAd: Boolean,
    private val activity: GenerateVideoActivity
) : OnConsentFormDismissedListener {

    /**
     * Called directly when ads can already be requested and after a shown form is dismissed; a
     * form error is ignored either way.
     */
    fun onConsentReady() {
        if (shouldShowAd) {
            val listener: ResourceIdHolderListener = ResourceIdHolderListener()
            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
        }
    }

    /** The consent form (or its absence) is done: go on as ready. */
    override fun onConsentFormDismissed(formError: FormError?) = onConsentReady()
}
