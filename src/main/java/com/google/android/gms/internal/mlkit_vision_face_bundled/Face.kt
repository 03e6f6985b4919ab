// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): ML Kit face module loader internals.
package com.google.android.gms.internal.mlkit_vision_face_bundled

import android.content.Context
import facemodule.ModuleLoader

// ML Kit face module options and loader internals (merged library code).
class zzrz(private val moduleName: String) {
    fun zzd(): zzrz = this

    fun zzb(): String = moduleName

    companion object {
        @JvmStatic
        fun zzd(moduleName: String): zzrz = zzrz(moduleName)
    }
}

class zzsa(val context: Context, val options: zzrz)

class zzse(val context: Context, val loader: ModuleLoader, val module: zzsa, val moduleName: String)
