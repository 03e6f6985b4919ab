// Declared for the library residue in app.ads.TaskCallbacks (Firebase installations, not served here).
package com.google.firebase.installations

import G5.I_2

object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun a(container: I_2): Any? = null
}
