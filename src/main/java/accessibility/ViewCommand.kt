// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): an accessibility action run on a view.
package accessibility

import android.view.View

// An accessibility action performed on a view; true when handled.
interface ViewCommand {
    fun scrollToPrevious(view: View): Boolean
}
