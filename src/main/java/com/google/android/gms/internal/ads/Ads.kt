// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): Google Mobile Ads loading internals.
package com.google.android.gms.internal.ads

import java.lang.reflect.Type
import wrapper.WrappedObject

// Ad loading internals (merged library code).
class zzapv

interface zzapq {
    fun zza(callback: zzapv)
}

interface zzgbn {
    fun loadBanner(): WrappedObject
    fun getType(): Type
}

class zzcab {
    val callbacks = ArrayList<zzapv>()

    fun zzd(callback: zzapv) {
        callbacks.add(callback)
    }
}
