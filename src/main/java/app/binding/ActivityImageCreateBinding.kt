/*
 * Wraps an inflated activity_image_create layout: bind looks up each child by id once, so screens
 * reach the views as typed fields.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralviria.lyricalvideomaker.videomaker.R

/** Views of activity_image_create: back, title, the photo frame and its image, go, banner container. */
class ActivityImageCreateBinding(
    val root: LinearLayout,
    val ivBack: ImageView,
    val tvTitle: TextView,
    val flPhoto: FrameLayout,
    val ivPhoto: ImageView,
    val btnCreate: Button,
    val adContainer: LinearLayout,
) {
    companion object {
        /**
         * The root itself must be a LinearLayout, or the cast throws; an id missing from the
         * layout also fails here rather than leaving a null field.
         */
        fun bind(view: View) = ActivityImageCreateBinding(
            view as LinearLayout,
            view.findViewById(R.id.ivBack),
            view.findViewById(R.id.tvTitle),
            view.findViewById(R.id.flPhoto),
            view.findViewById(R.id.ivPhoto),
            view.findViewById(R.id.btnCreate),
            view.findViewById(R.id.adContainer),
        )
    }
}
