/*
 * Bridges a Play Billing acknowledgement, a UMP consent-info update and a task success to app
 * code, carrying the proxyRetention flag through each. Acknowledgement saves a success or failure
 * flag on the main thread and, on success, hands the purchase to FailureHandler. The consent
 * update either proceeds at once or loads the consent form through a ConsentFormCallback. Task
 * success writes the flag to preferences.
 */
package app.handlers

import android.content.Context
import android.content.SharedPreferences
import app.ads.AppState
import app.ads.PurchaseFlagSaver
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import callbacks.FailureHandler
import com.android.billingclient.api.Purchase
import com.google.android.ump.UserMessagingPlatform
import com.google.android.gms.tasks.OnSuccessListener
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.AppSettings

/**
 * One listener serves three roles, chosen by the payload given at construction.
 * onAcknowledgePurchaseResponse needs a Purchase, onConsentInfoUpdateSuccess needs a GenerateVideoActivity,
 * and onSuccess needs a Context. Calling a method with another payload type throws
 * ClassCastException.
 */
class ConsentSetupListener : OnConsentInfoUpdateSuccessListener, OnSuccessListener<Any?>, AcknowledgePurchaseResponseListener {

    private val payload: Any
    private val proxyRetention: Boolean

    /**
     * Serves both the onSuccess and consent roles; a GenerateVideoActivity is passed here as its
     * Context.
     */
    constructor(context: Context, proxyRetention: Boolean) {
        payload = context
        this.proxyRetention = proxyRetention
    }

    constructor(purchase: Purchase, proxyRetention: Boolean) {
        this.proxyRetention = proxyRetention
        payload = purchase
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val purchase = payload as Purchase
        // Response code 0 is BillingResponseCode.OK; any other code saves false instead.
        if (result.responseCode == 0) {
            val work = PurchaseFlagSaver(true, proxyRetention)
            // launch does not wait, so FailureHandler below may run before work() does.
            CoroutineScope(Dispatchers.Main).launch { work() }

            try {
                // Any exception from FailureHandler is printed and swallowed, so the callback
                // still returns normally.
                FailureHandler(purchase, 20).run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val work = PurchaseFlagSaver(false, proxyRetention)
            CoroutineScope(Dispatchers.Main).launch { work() }
        }
    }


    override fun onConsentInfoUpdateSuccess() {
        val activity = payload as GenerateVideoActivity
        // proxyRetention becomes shouldShowAd, so the privacy options form opens only when it is
        // true.
        val callback = ConsentFormCallback(
            activity = activity,
            shouldShowAd = proxyRetention
        )

        // If ads can already be requested, no consent form is loaded and the callback continues at
        // once; otherwise UMP loads and shows a form if required and calls back when it is
        // dismissed.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            callback.onConsentReady()
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback)
        }
    }



    override fun onSuccess(result: Any?) {
        // The bare cast smart-casts payload to Context for the next line, and throws here if the
        // payload is a Purchase.
        payload as Context
        val sp: SharedPreferences = AppSettings.preferences(payload)
        val editor = sp.edit()
        // The task result is ignored; only proxyRetention is written, under key proxy_retention,
        // and apply writes it to disk asynchronously.
        editor.putBoolean("proxy_retention", proxyRetention)
        editor.apply()
    }

}
