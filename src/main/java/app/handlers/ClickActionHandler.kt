/*
 * Runs one of fourteen numbered actions on the object it was built with, plus a fallback for any
 * other number. Each case casts [target] to the screen or collection it expects and checks any
 * required image paths. It then starts the next screen, hands work to ActionRunner, launches
 * bitmap work on the IO dispatcher, or fills in subscription prices. [value] carries a Bitmap or a
 * product list where a case needs one. Cases 12 and up return a computed value and the rest return
 * Unit; a target or value of the wrong type throws ClassCastException.
 */
package app.handlers

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.ads.PurchaseManager
import app.core.RequestFactory
import app.galberio.util.AppUtils
import app.actions.ActionRunner
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.RemoveBackgroundActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoActivity
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity
import com.ralviria.lyricalvideomaker.videomaker.ImageCreateActivity
import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity
import com.ralviria.lyricalvideomaker.videomaker.TYUEJSKLS
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.PurchaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Currency

/** Runs the click or callback action selected by [type] on [target]. */
class ClickActionHandler(@JvmField val target: Any, @JvmField val type: Int) : Function1<Any?, Any?> {

    /**
     * Subscription screens always get case 8, the product-price handler.
     */
    constructor(activity: SubscriptionActivity) : this(activity, 8)

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val activity = target as AiVideoToolsActivity
                activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
            }
            1 -> {
                val activity = target as DashboardActivity
                activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
            }
            // An empty imagePath stops here with a toast; otherwise the path goes to the next
            // screen under the "face1" extra.
            2 -> {
                val activity = target as RemoveBackgroundActivity
                if (activity.imagePath.isEmpty()) {
                    AppUtils.showLongToast(activity, "Select photo")
                } else {
                    val intent = Intent(activity, BackgroundRemovingActivity::class.java)
                    intent.putExtra("face1", activity.imagePath)
                    activity.startActivity(intent)
                }
            }
            // Uses the same empty-path guard as case 2, but the next step goes to
            // ActionRunner.runWhenReady as a DeferredAction of type 5 instead of starting a screen
            // directly.
            3 -> {
                val activity = target as ProfessionalPhotoActivity
                if (activity.imagePath.isEmpty()) {
                    AppUtils.showLongToast(activity, "Select photo")
                } else {
                    ActionRunner.runWhenReady(activity, DeferredAction(activity, 5))
                }
            }
            4 -> {
                val activity = target as ClothChangerActivity
                // Both paths must be non-empty, and the body part travels with them as
                // "clothType".
                if (activity.imagePath.isEmpty() || activity.clothImagePath.isEmpty()) {
                    AppUtils.showLongToast(activity, "Select both photo")
                } else {
                    val intent = Intent(activity, ClothesChangeActivity::class.java)
                    intent.putExtra("face1", activity.imagePath)
                    intent.putExtra("face2", activity.clothImagePath)
                    intent.putExtra("clothType", activity.bodyPart)
                    activity.startActivity(intent)
                }
            }
            5 -> {
                val activity = target as SplashActivity
                // Each call creates a new request and executes it with two callbacks built around
                // the splash activity.
                val request = RequestFactory.create()
                request.execute(RequestAction(request, activity, 1), ScreenAction(activity, 1))
            }
            6 -> {
                val activity = target as ImageCreateActivity
                if (activity.mImagePath.isEmpty()) {
                    AppUtils.showLongToast(activity, "Select photo")
                } else {
                    // Even positions open ImageCreatingActivity at once with the path and title;
                    // odd ones defer through ActionRunner, so mPosition 3 takes the
                    // ImageCreateAction path.
                    if (activity.mPosition % 2 == 0) {
                        val intent = Intent(activity, ImageCreatingActivity::class.java)
                        intent.putExtra("face1", activity.mImagePath)
                        intent.putExtra("title", activity.mTitle)
                        activity.startActivity(intent)
                    } else {
                        ActionRunner.runWhenReady(activity, ImageCreateAction(activity, 1))
                    }
                }
            }
            7 -> {
                // The value must be a Bitmap. The work runs on Dispatchers.IO inside the
                // activity's lifecycleScope, so it is cancelled if the activity is destroyed.
                val bitmap = value as Bitmap
                val activity = target as ProfessionalPhotoMakingActivity
                activity.lifecycleScope.launch(Dispatchers.IO) { ProfessionalPhotoBitmapCoroutine(activity, bitmap).run() }
            }
            8 -> { // Fills the subscription screen with the loaded product prices
                val productList = value as java.util.ArrayList<*>
                val activity = target as SubscriptionActivity
                val binding = activity.binding
                // The billing-ready callback is replaced on every price update, before the list is
                // read.
                PurchaseManager.onBillingReady = ResultCallback(activity, 1)
                // productIds needs at least three entries, and every list element must be a
                // PurchaseModel. A product missing from the list leaves its model null and its
                // text unchanged.
                val firstModel = productList.firstOrNull { (it as PurchaseModel).id == PurchaseManager.productIds[0] } as PurchaseModel?
                val secondModel = productList.firstOrNull { (it as PurchaseModel).id == PurchaseManager.productIds[1] } as PurchaseModel?
                val thirdModel = productList.firstOrNull { (it as PurchaseModel).id == PurchaseManager.productIds[2] } as PurchaseModel?
                if (firstModel != null) {
                    // Only the first product is stored as the activity's purchase selection.
                    activity.purchaseModel = firstModel
                    binding.priceText.text = firstModel.formattedPrice
                }
                if (secondModel != null) {
                    binding.secondPriceText.text = "Just " + secondModel.formattedPrice + " per month"
                }
                if (thirdModel != null) {
                    binding.thirdPriceText.text = thirdModel.formattedPrice
                }
                // The derived texts need all three products. Prices drop from micros to whole
                // units by integer division, so 4990000 becomes 4, and a null micros value counts
                // as 0.
                if (firstModel != null && secondModel != null && thirdModel != null) {
                    val micros = 1000000L
                    val firstPrice = (firstModel.priceAmountMicros ?: 0L) / micros
                    val secondPrice = (secondModel.priceAmountMicros ?: 0L) / micros
                    val thirdPrice = (thirdModel.priceAmountMicros ?: 0L) / micros
                    val multiplier = 4L
                    // The third price is scaled by four before it is compared with the second: for
                    // thirdPrice 5 and secondPrice 12, thirdTotal is 20 and the button reads (20 -
                    // 12) * 100 / 20 = 40% OFF.
                    val thirdTotal = thirdPrice * multiplier
                    // Prices below one currency unit round down to zero
                    if (thirdTotal != 0L) {
                        binding.actionButton.text = "${(thirdTotal - secondPrice) * 100 / thirdTotal}% OFF"
                    }
                    val currencyCode = firstModel.priceCurrencyCode
                    if (currencyCode != null) {
                        val symbol = Currency.getInstance(currencyCode).symbol
                        // Both texts use whole-unit integer math with a literal ".00", so
                        // secondPrice 12 shows the symbol plus 3.00 and firstPrice 2 shows the
                        // symbol plus 8.00. The first product's currency symbol is used for both.
                        binding.secondPeriodText.text = symbol + secondPrice / multiplier + ".00"
                        binding.periodText.text = symbol + firstPrice * multiplier + ".00"
                    }
                }
            }
            9 -> {
                val activity = target as TYUEJSKLS
                // Both face paths must be set before the deferred action of type 12 is queued.
                if (activity.firstFacePath.isEmpty() || activity.secondFacePath.isEmpty()) {
                    AppUtils.showLongToast(activity, "Select both photo")
                } else {
                    ActionRunner.runWhenReady(activity, DeferredAction(activity, 12))
                }
            }
            10 -> {
                val bitmap = value as Bitmap
                val activity = target as ClothesChangeActivity
                // Follows the same IO launch pattern as case 7, but calls the suspend function
                // clothChangeCoroutine directly.
                activity.lifecycleScope.launch(Dispatchers.IO) { clothChangeCoroutine(activity, bitmap) }
            }
            11 -> {
                val bitmap = value as Bitmap
                val activity = target as WWKFJHDH
                activity.lifecycleScope.launch(Dispatchers.IO) { GalbeRioBitmapCoroutine(activity, bitmap).run() }
            }
            12 -> {
                // Runs the wrapped function and returns its result instead of Unit.
                return (target as Function0<*>).invoke()
            }
            13 -> {
                // An element that is the collection itself prints as "(this Collection)", so a
                // collection that contains itself does not recurse forever while being turned into
                // a string.
                return if (value === (target as AbstractCollection<*>)) "(this Collection)" else value.toString()
            }
            else -> {
                // Any other type treats value as a group number in a regex match; the result is
                // null for a group that did not take part.
                return (target as MatchGroupCollection)[value as Int]
            }
        }
        return Unit
    }
}
