package listeners

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Kind 7: once the review request is answered, starts the in-app review flow over [activity]. */
class CompleteListener(
    private val kind: Int,
    private val manager: ReviewManager,
    private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed request (no Play Store, no connection) starts nothing.
        if (kind == 7 && task.isSuccessful) manager.launchReviewFlow(activity, task.result)
    }
}
