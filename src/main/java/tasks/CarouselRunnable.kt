package tasks

import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity

/**
 * Kind 6: turns the paywall's tool carousel to its next page (the page change callback then
 * queues the next turn).
 */
class CarouselRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val pager = (target as SubscriptionActivity).binding.pager
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
    }
}
