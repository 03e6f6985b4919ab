package dialogs

import alert.DialogParams
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** AppCompat alert dialog builder whose [params] are applied when the dialog is created. */
open class DialogBuilder(context: Context) : AlertDialog.Builder(context) {
    val params = DialogParams()

    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setPositiveButton(text, listener)

    fun negativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setNegativeButton(text, listener)

    override fun create(): AlertDialog {
        params.applyTo(this)
        return super.create()
    }
}
