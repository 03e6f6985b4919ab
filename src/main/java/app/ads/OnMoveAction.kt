/*
 * Wraps a function so that invoking it runs that function; kind is kept as a field and does not
 * change invoke.
 */
package app.ads

class OnMoveAction(val onMove: () -> Unit, val kind: Int) :  () -> Unit  {
        override fun invoke() = onMove()
    }
