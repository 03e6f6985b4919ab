// Declared for the library residue in app.tasks.TaskRunner (Firebase measurement internals, not served here).
package com.google.android.gms.internal.measurement

import android.os.Bundle
import android.os.RemoteException

/** The install referrer service. */
open class zzbr {
    open fun zze(request: Bundle): Bundle? = null
}

/** Receives a result bundle. */
open class zzcy {
    @Throws(RemoteException::class)
    open fun zze(result: Bundle?) {}
}

/** Initialization parameters: id [zza], origin [zze], bundle [zzg]. */
class zzdh(@JvmField val zza: Long, @JvmField val zze: String?, @JvmField val zzg: Bundle?)

/** Client upload states. */
enum class zzih {
    CLIENT_UPLOAD_ELIGIBLE,
}

object zzqr {
    @JvmStatic
    fun zzb(): Boolean = false
}
