// Declared for the library residue in app.ads.TaskCallbacks (Firebase sessions, not served here).
package com.google.firebase.sessions

import G5.I_2

object FirebaseSessionsRegistrar {
    @JvmStatic
    fun a(container: I_2): Any? = null

    @JvmStatic
    fun b(container: I_2): Any? = null
}
