/*
 * Wraps an already inflated login layout in typed view references. bind casts the given view to
 * the LinearLayout root and finds the two inputs, the three buttons, the sign-up text and the
 * loading view under it by id.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** Views of activity_log_in. */
class ActivityLogInBinding(
    val root: LinearLayout,
    val emailInput: EditText,
    val passwordInput: EditText,
    val btnLogin: Button,
    val btnGoogle: Button,
    val btnGuest: Button,
    val tvSignUp: TextView,
    val loadingView: View,
) {
    companion object {
        /**
         * The cast fails if the view is not a LinearLayout. An id that is missing from the layout
         * yields null, which the non-null constructor parameters reject at once.
         */
        fun bind(view: View) = ActivityLogInBinding(
            view as LinearLayout,
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.emailInput),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.passwordInput),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.btnLogin),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.btnGoogle),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.btnGuest),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.tvSignUp),
            view.findViewById(com.ralviria.lyricalvideomaker.videomaker.R.id.loadingView),
        )
    }
}
