// Declared for the library residue (the Facebook Login SDK is not served here): its login fragment and device login
// dialog, under the obfuscated names the app's callbacks cast to, and the login client.
package com.facebook.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

open class s : Fragment() {
    @JvmField
    val loginClient = LoginClient()

    fun N(): LoginClient = loginClient
}

class LoginClient {
    /** Takes the login activity's result; nothing is pending here, so it is not handled. */
    fun i(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}

/** The device login dialog: [R] builds its content view, [y0] is its dialog, [N0] the pending request state. */
open class h_2 : DialogFragment() {
    @JvmField
    var y0: Dialog? = null
    @JvmField
    var N0: Any? = null

    fun R(isSmartLogin: Boolean): View = View(requireContext())

    /** Shows the state of the pending request. */
    fun Y(state: Any) {
        N0 = state
    }

    /** Cancels the login. */
    fun S() {
        dismiss()
    }
}
