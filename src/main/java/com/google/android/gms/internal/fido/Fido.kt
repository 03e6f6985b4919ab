// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): the FIDO service client internals.
package com.google.android.gms.internal.fido

import fido.FidoCallback
import fidooptions.RequestOptions

// FIDO service client and its service (merged library code).
class zzp(val service: Any?)

class zzs {
    var pending: Pair<FidoCallback, RequestOptions>? = null

    fun zzc(callback: FidoCallback, options: RequestOptions) {
        pending = callback to options
    }
}
