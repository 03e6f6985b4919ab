package app.ads

import app.handlers.ConsentSetupListener
import app.settings.AppSettings
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Lectura de preferencias de compra y tratamiento de las compras de Google Play. */
object PurchaseManager {

    /** The same field as AppState.pendingListener: told (purchased, restored) after a purchase or restore. */
    var onBillingReady: Function2<Any?, Any?, Any?>?
        get() = AppState.pendingListener
        set(value) { AppState.pendingListener = value }

    /** AppState.productIds: [0] lifetime in-app, [1] monthly sub, [2] weekly sub. */
    val productIds: List<String> get() = AppState.productIds

    /** Stores IS_PURCHASED and tells the pending listener (see PurchaseFlagSaver). */
    fun saveFlag(purchased: Boolean, restored: Boolean) = PurchaseFlagSaver(purchased, restored)()

    /**
     * Para "IS_PURCHASED", las cuentas de prueba y las suscripciones desactivadas cuentan como compra.
     */
    fun isFlagEnabled(key: String): Boolean = when {
        key == "IS_PURCHASED" -> !(App.prefs?.getBoolean("IS_TEST_ACCOUNT", false) != true
                && AppSettings.getAdManager().config.isSubscriptionOn != false) ||
                App.prefs?.getBoolean(key, false) == true
        else -> App.prefs?.getBoolean(key, false) == true
    }

    fun getStringPref(key: String): String = App.prefs?.getString(key, "").orEmpty()

    /**
     * Compra pendiente (purchaseState 4 en el JSON) → guarda el estado sin confirmar; sin confirmar →
     * la confirma con el cliente de facturación; ya confirmada → guarda el estado confirmado.
     */
    fun handlePurchase(p: Purchase, isSubs: Boolean) {
        val json = JSONObject(p.originalJson)
        try {
            if (json.optInt("purchaseState", 1) == 4) {
                val work = PurchaseFlagSaver(false, isSubs)
                CoroutineScope(Dispatchers.Main).launch { work() }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            if (!json.optBoolean("acknowledged", true)) {
                val builder = AcknowledgePurchaseParams.newBuilder()
                val purchaseToken: String? = json.optString("token", json.optString("purchaseToken")).ifEmpty { null }
                val client = AppState.billingHelper ?: return
                val token = purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                client.acknowledgePurchase(
                    builder.setPurchaseToken(token).build(),
                    ConsentSetupListener(p, isSubs)
                )
            } else {
                val work = PurchaseFlagSaver(true, isSubs)
                CoroutineScope(Dispatchers.Main).launch { work() }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /** Ejecuta [onSkuUpdate] ya si la facturación está lista; si no, tras conectar el cliente. */
    @JvmStatic
    fun runWhenReady(onSkuUpdate: () -> Any?) {
        if (AppState.isBillingReady) onSkuUpdate() else AppState.billingHelper?.startConnection(ReadyCallback(onSkuUpdate, 0))
    }
}
