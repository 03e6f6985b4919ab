// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): Play services connection callbacks.
package com.google.android.gms.common.api.internal

import android.os.Bundle
import connection.ConnectionStatus

// Connection callbacks of a client connection (merged library code).
interface c0_2 {
    fun d(bundle: Bundle?)
    fun e(b: ConnectionStatus)
    fun l(i: Int, isSuspended: Boolean)
}
