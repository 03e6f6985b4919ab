// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): RecyclerView holders and animator queues.
package recycler

import android.view.View

class ItemBounds(val left: Int, val top: Int)

class ItemHolder(val itemView: View) {
    var canRecycle = true
    var invalid = false

    fun setRecyclable(recyclable: Boolean) {
        canRecycle = recyclable
    }

    fun isInvalid(): Boolean = invalid
}

// Item animator queues: additions and removals wait here until the animations run.
interface ItemChangeAnimator {
    val pendingAdditions: MutableList<ItemHolder>
    val pendingRemovals: MutableList<ItemHolder>

    fun animateMove(holder: ItemHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean

    fun resetAnimation(holder: ItemHolder)
}
