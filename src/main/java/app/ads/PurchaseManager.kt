package app.ads

import app.handlers.ConsentSetupListener
import app.settings.AppSettings
import com.android.billingclient.api.Purchase
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Lectura de preferencias de compra y tratamiento de las compras de Google Play. */
object PurchaseManager {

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
        val json = p.c
        try {
            if (json.optInt("purchaseState", 1) == 4) {
                val work = PurchaseFlagSaver(false, isSubs, null)
                CoroutineScope(Dispatchers.Main).launch { work() }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            if (!json.optBoolean("acknowledged", true)) {
                val builder = T9.v_2(2)
                builder.b = json.optString("token", json.optString("purchaseToken"))
                val client = AppState.billingHelper ?: return
                val token = builder.b ?: throw IllegalArgumentException("Purchase token must be set")
                client.a(
                    G0.a_2().apply { a = token },
                    ConsentSetupListener(p, isSubs)
                )
            } else {
                val work = PurchaseFlagSaver(true, isSubs, null)
                CoroutineScope(Dispatchers.Main).launch { work() }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /** Ejecuta [onSkuUpdate] ya si la facturación está lista; si no, tras conectar el cliente. */
    fun runWhenReady(onSkuUpdate: () -> Unit) {
        if (AppState.isBillingReady) onSkuUpdate() else AppState.billingHelper?.f(ReadyCallback(onSkuUpdate, 0))
    }
}
