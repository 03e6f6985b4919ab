/*
 * Records one Play purchase in Firestore as a new document under PurchaseDetails/<purchase
 * day>/Purchased. It reads the product id, token, order id and purchase time from the purchase
 * JSON. It takes the display price from the PurchaseModel list that PurchasesRefresher fills. It
 * then writes a PurchaseInfoModel tagged with the caller's source string.
 */
package app.ads

import android.text.TextUtils
import app.firestorepath.FirestorePath
import app.firestoreref.CollectionRef
import com.android.billingclient.api.Purchase
import com.google.firebase.firestore.FirebaseFirestore
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.PurchaseInfoModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class PurchaseDetailsSaver(
    private val purchase: Purchase,
    private val source: String
) {
    /** The purchase as Play's JSON. */
    private val purchaseJson: JSONObject
        get() = JSONObject(purchase.originalJson)

    fun save() {
        try {
            // purchaseTime is in epoch milliseconds. This day string, in the device's locale and
            // time zone, becomes the document id that groups purchases by day. The full time below
            // uses a 12-hour clock with an AM/PM marker.
            val purchaseDate =
                SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                    Date(purchaseJson.optLong("purchaseTime"))
                )
            val purchaseTime =
                SimpleDateFormat(
                    "dd-MM-yyyy hh:mm:ss a",
                    Locale.getDefault()
                ).format(Date(purchaseJson.optLong("purchaseTime")))
            // Multi-product purchases list their ids in a productIds array; otherwise the single
            // productId key is read. Only the first id is stored.
            val productIds = ArrayList<String>()
            if (purchaseJson.has("productIds")) {
                val array = purchaseJson.optJSONArray("productIds")
                if (array != null) {
                    for (i in 0 until array.length()) {
                        productIds.add(array.optString(i))
                    }
                }
            } else if (purchaseJson.has("productId")) {
                productIds.add(purchaseJson.optString("productId"))
            }
            val pid = productIds.firstOrNull() as String
            val callback =
                AppState.pendingCallbacks.firstOrNull { m -> m.id == pid }
            val pJson = purchaseJson
            // token is used when present. Because optString returns its second argument for a
            // missing key, purchaseToken is the fallback.
            val ipToken =
                pJson.optString("token", pJson.optString("purchaseToken"))
            val orderId =
                pJson.optString("orderId").let { if (TextUtils.isEmpty(it)) null else it }
            val info =
                PurchaseInfoModel(
                    pid,
                    ipToken,
                    orderId,
                    purchaseTime,
                    callback?.formattedPrice,
                    source
                )
            val updates = hashMapOf(Pair("purchase", info))
            val firestore = FirebaseFirestore.getInstance()
            // (the client configures itself on first use)
            // PurchaseDetails/<purchase date>/Purchased
            val document =
                CollectionRef(FirestorePath.fromString("PurchaseDetails"), firestore).document(
                    purchaseDate
                )
            val purchasedPath =
                document.key.path.append(FirestorePath.fromString("Purchased")) as FirestorePath
            // add gives each purchase a generated document id, so purchases on the same day sit
            // side by side instead of overwriting one another.
            CollectionRef(purchasedPath, document.firestore)
                .add(updates)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
