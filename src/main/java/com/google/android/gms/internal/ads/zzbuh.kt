// Declared for the library residue in app.tasks.TaskRunner (Google Mobile Ads internals, not served here).
package com.google.android.gms.internal.ads

import android.content.Context
import android.util.Log

/** Reports exceptions thrown inside ad code. */
class zzbuh {
    fun zzh(exception: Throwable, where: String) {
        Log.e("Ads", where, exception)
    }

    companion object {
        private val instance = zzbuh()

        @JvmStatic
        fun zza(context: Context): zzbuh = instance
    }
}
