// Declared for the library residue in app.ads.TaskCallbacks (Firebase A/B testing, not served here).
package com.google.firebase.abt.component

import G5.I_2

object AbtRegistrar {
    @JvmStatic
    fun a(container: I_2): Any? = null
}
