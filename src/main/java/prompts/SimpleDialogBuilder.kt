package prompts

import alert.DialogParams
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds an AlertDialog from its params (custom view, cancelable). */
class SimpleDialogBuilder(private val context: Context) {
    val params: Any = DialogParams()

    fun create(): AlertDialog {
        val p = params as DialogParams
        return AlertDialog.Builder(context)
            .setView(p.view)
            .setCancelable(p.cancelable)
            .create()
    }
}
