package dialogs

import alert.DialogParams
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** AppCompat alert dialog builder whose [params] are applied when the dialog is created. */
open class DialogBuilder(context: Context) : AlertDialog.Builder(context) {
    val params = DialogParams()

    override fun create(): AlertDialog {
        params.applyTo(this)
        return super.create()
    }
}
