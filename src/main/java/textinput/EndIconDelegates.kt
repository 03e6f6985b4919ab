// Declared for the library residue in app.handlers.ViewClickListener (Material text input end icons).
package textinput

import android.widget.EditText

/** End icon that clears the text of [editText]. */
open class ClearTextDelegate(@JvmField val editText: EditText?) {
    fun refreshIcon() {}
}

/** End icon that opens and closes a dropdown. */
open class DropdownDelegate {
    @JvmField
    var expanded = false

    fun toggle() {
        expanded = !expanded
    }
}

/** End icon that shows and hides the password in [editText]. */
open class PasswordToggleDelegate(@JvmField val editText: EditText?) {
    fun refreshIcon() {}
}
