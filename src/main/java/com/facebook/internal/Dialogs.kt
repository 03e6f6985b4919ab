// Declared for the library residue (facebook-common and Firebase measurement are not served here).
package com.facebook.internal

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A web dialog; its close button cancels it. */
open class P_2(context: Context) : Dialog(context)

/** The measurement app receiver, registered for the trigger and batch broadcasts of [host]. */
class c_2(@JvmField val host: Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
