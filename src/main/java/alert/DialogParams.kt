package alert

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** The parts of an alert dialog set field by field (the role of AlertController.AlertParams). */
class DialogParams {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var iconId = 0
    var cancelable = true
    var items: Array<CharSequence>? = null
    var itemClickListener: DialogInterface.OnClickListener? = null
    var checkedItem = -1
    var isSingleChoice = false
    var view: View? = null

    /** Copies every part that was set onto [builder]. */
    fun applyTo(builder: AlertDialog.Builder) {
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        if (iconId != 0) builder.setIcon(iconId)
        builder.setCancelable(cancelable)
        items?.let {
            if (isSingleChoice) builder.setSingleChoiceItems(it, checkedItem, itemClickListener)
            else builder.setItems(it, itemClickListener)
        }
        view?.let { builder.setView(it) }
    }
}
