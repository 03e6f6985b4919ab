/*
 * Handles the subscription screen's buttons. Mode 0 starts a Play Billing purchase for the plan
 * that PlanSelectListener stored in purchaseModel, and mode 1 closes the screen. Mode 2 opens the
 * privacy link and any other mode opens the terms link, both read from the app settings and shown
 * through an ACTION_VIEW intent.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.ads.AppState
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.android.billingclient.api.BillingFlowParams
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

class SubscriptionClickListener (private  val activity: SubscriptionActivity, private  val mode: Int):View.OnClickListener{
    override fun onClick(v: View?) {
        when(mode)
        {
            0->{
                val selectedOfferPlan = activity.purchaseModel

                // With no plan selected, or no product details loaded for it, the tap does
                // nothing.
                if (selectedOfferPlan != null) {
                    try {
                        // BillingClient Purchase Flow Handler
                        val productDetail = selectedOfferPlan.productDetail
                        if (productDetail != null) {
                            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                            productDetailsParamsBuilder.setProductDetails(productDetail)
                            // The generic offer token is set first. For "subs" products it is
                            // replaced by the first subscription offer's token when that token is
                            // non-empty.
                            // (setProductDetails takes the one-time offer's token by itself)
                            if (selectedOfferPlan.productType == "subs") {
                                val subscriptionOfferToken =
                                    productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken
                                // A missing offer list or an empty token leaves the builder
                                // unchanged here.
                                if (!subscriptionOfferToken.isNullOrEmpty()) {
                                    if (TextUtils.isEmpty(subscriptionOfferToken)) {
                                        throw IllegalArgumentException("offerToken can not be empty")
                                    }
                                    productDetailsParamsBuilder.setOfferToken(subscriptionOfferToken)
                                }
                            }

                            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                            // build() checks that ProductDetails is set and, for subscriptions,
                            // the offer token.
                            val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())
                            // The flow carries a single product, copied into an ArrayList.
                            billingFlowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                            // If billingHelper is null, the safe call below skips the launch
                            // without showing any message.
                            val billingFlowParams = billingFlowParamsBuilder.build()


                            // Launch Purchase Process Flow
                            AppState.billingHelper?.launchBillingFlow(activity, billingFlowParams)
                        }
                    } catch (e: Exception) {
                        // Any exception from the builders or the launch ends here and shows one
                        // generic toast; the purchase is not retried.
                        AppUtils.showLongToast(
                            activity,
                            "Something went wrong, please try again later"
                        )
                    }
                }
            }
            1->{
                activity.finish()
            }
            2->{
                try {
                    val preferences = App.prefs
                    // A null setAppSettings throws here, and a link that no app can open throws in
                    // startActivity; both are caught and only logged, so the tap has no visible
                    // effect.
                    val url = AppSettings.getInstance().setAppSettings!!.privacyLink
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                try {
                    val preferences = App.prefs
                    val url = AppSettings.getInstance().setAppSettings!!.termsLink
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
