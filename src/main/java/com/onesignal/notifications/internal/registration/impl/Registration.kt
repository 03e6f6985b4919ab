// Declared for the library residue in app.handlers.DialogClickListener (OneSignal push
// registration internals, not part of the OneSignal stand-in's public API).
package com.onesignal.notifications.internal.registration.impl

import android.content.DialogInterface

/** The Play services update prompt of push registration. */
open class d_2

object c_2 {
    /** A click on the update prompt only closes it. */
    @JvmStatic
    fun d(prompt: d_2, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
