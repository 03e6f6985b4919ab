/*
 * Serves as one click listener for many screens and widgets. The owner is typed Any and is cast to
 * whatever class the action code expects, so pairing a code with the wrong owner throws
 * ClassCastException. Codes cover opening the update link, finishing activities, moving from login
 * to sign-up, and actions on library dialogs. They also clear text, toggle a dropdown or switch
 * password visibility for text input delegates.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.ralviria.lyricalvideomaker.videomaker.JDJDJDHETSS as ImageListActivity
import com.ralviria.lyricalvideomaker.videomaker.LogInActivity
import com.ralviria.lyricalvideomaker.videomaker.SignUpActivity
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS as VideoGeneratorActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import app.settings.AppSettings
import textinput.ClearTextDelegate
import textinput.DropdownDelegate
import textinput.PasswordToggleDelegate
import app.galberio.util.AppUtils

class ViewClickListener(val owner: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Any exception from parsing or launching the link, such as no app able to handle the
            // URI, is caught and printed instead of crashing the splash screen.
            0 -> with(owner as SplashActivity) {
                try {
                    App.prefs
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                AppSettings.getAdManager().appDetails.updateAppLink
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> (owner as ImageListActivity).finish()
            2 -> (owner as LogInActivity).run {
                // The keyboard is hidden before the sign-up screen is started.
                AppUtils.hideKeyboard(this)
                startActivity(Intent(this, SignUpActivity::class.java))
            }
            3 -> (owner as GenerateVideoActivity).finish()
            4 -> (owner as SignUpActivity).finish()
            5 -> (owner as VideoGeneratorActivity).finish()

            6 -> (owner as com.facebook.internal.P_2).cancel()
            7 -> (owner as com.facebook.login.h_2).S()
            8 -> {
                (owner as com.google.android.material.datepicker.MaterialDatePicker<*>).selection
                owner.dismiss()
            }
            9 -> {
                val delegate = owner as ClearTextDelegate
                val editText = delegate.editText
                // Nothing happens when no EditText is attached; otherwise the text is cleared and
                // the end icon is refreshed to match the empty field.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.refreshIcon()
                }
            }

            10 -> (owner as DropdownDelegate).toggle()
            else -> {
                val instance = owner as PasswordToggleDelegate
                val password = instance.editText
                if (password != null) {
                    // The caret position is saved before swapping the transformation method so it
                    // can be restored afterwards; for example, a caret at 5 is put back at 5.
                    val selection = password.selectionEnd
                    // Toggles masking: an existing PasswordTransformationMethod is removed to show
                    // plain text, and anything else is replaced by the password mask.
                    if (instance.editText?.transformationMethod is PasswordTransformationMethod) {
                        instance.editText?.transformationMethod = null
                    } else {
                        instance.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, and in that case the caret is
                    // left where the swap put it.
                    if (selection >= 0) {
                        instance.editText?.setSelection(selection)
                    }
                    instance.refreshIcon()
                }
            }
        }
    }
}
