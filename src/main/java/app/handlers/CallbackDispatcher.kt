/*
 * Reacts to ViewPager2 page events in one of two ways, chosen by the constructor. In one way it
 * relays each event to a list of callbacks; in the other it updates the title of a subscription
 * screen's pager. The mode field records which constructor ran, and holder carries the matching
 * object, so every handler casts holder according to mode.
 */
package app.handlers

import androidx.viewpager2.widget.ViewPager2
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity
import java.util.ConcurrentModificationException

class CallbackDispatcher : ViewPager2.OnPageChangeCallback {
    /**
     * Set once by each constructor: 1 pairs with a callback list in holder and 0 with the
     * activity, and the casts in the handlers rely on this pairing.
     */
    private val mode: Int
    private val holder: Any

    // Forwards every page event to the registered callbacks
    constructor() : super() {
        mode = 1
        // The 3 is only an initial capacity, and the list grows as entries are added.
        holder = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    // Updates the title of the subscription pager
    constructor(activity: SubscriptionActivity) : super() {
        mode = 0
        holder = activity
    }

    override fun onPageScrollStateChanged(i: Int) {
        // In mode 0, scroll-state and scroll-offset events match no branch and are dropped, so
        // only page selection does anything there.
        when (mode) {
            1 -> {
                try {
                    val entries = holder as ArrayList<ViewPager2.OnPageChangeCallback?>
                    for (callback in entries) {
                        callback!!.onPageScrollStateChanged(i)
                    }
                } catch (e: ConcurrentModificationException) {
                    // Adding or removing an entry while the for loop walks the list makes its
                    // iterator throw ConcurrentModificationException, which is rethrown as
                    // IllegalStateException with the original as cause.
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
        }
    }

    override fun onPageScrolled(i: Int, f: Float, i1: Int) {
        when (mode) {
            1 -> {
                try {
                    val entries = holder as ArrayList<ViewPager2.OnPageChangeCallback?>
                    for (callback in entries) {
                        callback!!.onPageScrolled(i, f, i1)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
        }
    }

    override fun onPageSelected(i: Int) {
        when (mode) {
            0 -> {
                val activity = holder as SubscriptionActivity
                // The modulo wraps the page index onto the tool list, so with 4 tools page 6 shows
                // the title at index 2; the list must be non-empty or the modulo throws.
                val position = i % activity.aiImageTools.size
                val binding = activity.binding
                binding.offerText.text = activity.aiImageTools[position].title
                // Removing the pending task before posting restarts the 2000 ms countdown on each
                // selection, so this path leaves at most one switch task queued.
                activity.handler.removeCallbacks(activity.pageSwitchTask)
                activity.handler.postDelayed(activity.pageSwitchTask, 2000)
            }
            else -> {
                try {
                    val entries = holder as ArrayList<ViewPager2.OnPageChangeCallback?>
                    for (callback in entries) {
                        callback!!.onPageSelected(i)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
        }

    }
}
