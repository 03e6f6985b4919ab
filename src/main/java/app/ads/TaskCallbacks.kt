/*
 * Holds one class that acts as many Firebase, Tasks, billing, consent and window-insets callbacks,
 * choosing what to do from the kind given at construction. A single instance answers every
 * interface, but only the methods that match the caller's interface are used. Most methods switch
 * on kind, and several are no-ops.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Base64
import android.view.View
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.concurrent.ScheduledExecutorService

/** Firebase, task, billing and insets callbacks; what it does depends on [kind]. */
class TaskCallbacks(val kind: Int) : z2.h_2, OnSuccessListener<Any?>, Continuation<Any?, Any?>,
    J2.h_2<Any?, Any?>, K4.l, com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener, OnCompleteListener<Any?>, L0.n_2, Z4.d_2<Any?>, androidx.core.view.OnApplyWindowInsetsListener,
    SuccessContinuation<Any?, Any?>, Z4.e_2, K5.a_2, PurchasesUpdatedListener {

    /**
     * Returns the registrar's own component list without copying or filtering it.
     */
    override fun a(registrar: ComponentRegistrar): List<Component<*>> = registrar.components

    /**
     * Kind 4 returns one built object for each distinct transport context that has at least one
     * event, found by the join below. Every other kind returns true if the given Cursor has any
     * row.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        4 -> {
            val cursor = (o as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            )
            try {
                val list = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = C2.j_2.a()
                    builder.N(cursor.getString(1))
                    builder.c = M2.a_2.b(cursor.getInt(2))
                    val extras = cursor.getString(3)
                    // Extras are stored as Base64 text and decoded with flags 0; a null column
                    // stays null instead of decoding to an empty array.
                    builder.b_2 = if (extras == null) null else Base64.decode(extras, 0)
                    list.add(builder.g())
                }
                list
            } finally {
                // Closing in finally frees the cursor even when a builder call throws partway
                // through the rows.
                cursor.close()
            }
        }
        else -> (o as Cursor).count > 0
    }

    override fun b(value: K5.b) {}

    /**
     * Example: a keyboard 800 px tall sets the bottom padding to 800, and a hidden keyboard sets
     * it to 0. The insets are returned unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        // Mask 8: the keyboard's insets, applied as bottom padding.
        val imeInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, imeInsets.bottom)
        return insets
    }

    /**
     * The kind picks which listener method runs: 9 calls d, 10 calls c, 11 calls a, 12 calls b
     * without the item, and any other kind calls e.
     */
    override fun d(listener: L0.m, item: L0.o_2) {
        when (kind) {
            9 -> listener.d(item)
            10 -> listener.c(item)
            11 -> listener.a(item)
            12 -> listener.b()
            else -> listener.e()
        }
    }

    override fun e(exception: Exception) {}

    /**
     * Kinds 15 and 16 give the target and minimum SDK as decimal text, or "" when applicationInfo
     * is null. Kind 17 gives the device type, and every other kind passes the installer package
     * name through FirebaseCommonRegistrar.a, or gives "" when no installer is recorded.
     */
    fun getInstallerInfo(context: Context): String = when (kind) {
        15 -> context.applicationInfo?.targetSdkVersion?.toString().orEmpty()
        16 -> context.applicationInfo?.minSdkVersion?.toString().orEmpty()
        17 -> getVariation(context)
        else -> {
            val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
            if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Only response code 0 (OK) is handled; other codes, a null list and an empty list do
        // nothing.
        if (billingResult.responseCode == 0) {
            if (list != null && list.isNotEmpty()) {
                // Every purchase here is handled with isSubs false.
                for (p in list) PurchaseManager.handlePurchase(p!!, false)
            }
        }
    }

    /**
     * Always throws, so this must not be used as a real provider.
     */
    override fun get(): Any? = throw IllegalStateException()

    override fun h(container: G5.I_2): Any? = when (kind) {
        14 -> FirebaseInstallationsRegistrar.a(container)
        20 -> AbtRegistrar.a(container)
        21 -> {
            val set = container.e(Z4.r_2.a(T5.a_2::class.java))
            val instance = T5.c_2.c ?: synchronized(T5.c_2::class.java) {
                // Checked again inside the lock so that threads racing past the first null check
                // all end up with the same single instance.
                T5.c_2.c ?: T5.c_2(0).also { T5.c_2.c = it }
            }
            T5.b(set, instance)
        }
        26 -> FirebaseSessionsRegistrar.b(container)
        27 -> FirebaseSessionsRegistrar.a(container)
        // Kind 28 and every other kind unmatched above return one of two executors from
        // ExecutorsRegistrar, cast to ScheduledExecutorService.
        28 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        else -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
    }

    override fun onComplete(task: Task<Any?>) {}

    override fun onConsentInfoUpdateFailure(error: com.google.android.ump.FormError) {}

    override fun onSuccess(o: Any?) {
        (o as g9.e_2).b()
    }

    /**
     * On success, returns the result cast to Void?, which can only be null. On failure, two
     * wrapper exception types are first converted through H5.r_2.e. A y5.i_2 is rethrown as is;
     * anything else is wrapped with code UNKNOWN, keeping its message and cause. Example: a
     * failure carrying an IOException "timeout" is thrown as y5.i_2("timeout", UNKNOWN, cause).
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return task.result as Void?
        }
        var exception = task.exception
        if (exception is g9.s0_2) {
            exception = H5.r_2.e(exception.a)
        } else if (exception is g9.t0_2) {
            exception = H5.r_2.e(exception.a)
        }
        if (exception is y5.i_2) {
            throw exception
        }
        throw y5.i_2(exception!!.message, y5.h_2.UNKNOWN, exception)
    }

    /**
     * Ignores its input and always returns an already completed task whose result is null.
     */
    override fun then(o: Any?): Task<Any?> = Tasks.forResult<Any?>(null)

/**
 * Checks run in order and the first match wins, so a device reporting both TV and automotive gives
 * "tv". Embedded is checked only on API 26 and above, and a device matching none of these gives
 * "".
 */
private fun getVariation(obtain: Context): String = when {
    obtain.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
    obtain.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
    obtain.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && obtain.packageManager.hasSystemFeature(
        PackageManager.FEATURE_EMBEDDED
    ) -> "embedded"

    else -> ""
}
}
