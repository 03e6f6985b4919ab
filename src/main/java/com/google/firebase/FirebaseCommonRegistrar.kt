// Declared for the library residue in app.ads.TaskCallbacks (Firebase, not served here).
package com.google.firebase

object FirebaseCommonRegistrar {
    /** The installer package name made safe for a user agent. */
    @JvmStatic
    fun a(installer: String): String = installer.replace(' ', '_').replace('/', '_')
}
