// Declared for the library residue in app.taldezo and app.handlers.ReportDialogListener (OneSignal
// in-app message internals, not part of the OneSignal stand-in's public API).
package com.onesignal.inAppMessages.internal

import android.content.DialogInterface

/** An in-app message. */
open class InAppMessage(@JvmField val messageId: String)

/** A prompt's action. */
open class b

/** The in-app prompt dialog: a click answers its [action] with the chosen [items] and dismisses it. */
open class U_2 {
    companion object {
        @JvmStatic
        fun a(prompt: U_2, action: b, items: List<*>, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
