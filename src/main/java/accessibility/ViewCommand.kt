package accessibility

import android.view.View

// An accessibility action performed on a view; true when handled.
interface ViewCommand {
    fun scrollToPrevious(view: View): Boolean
}
