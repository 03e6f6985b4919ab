package app.callbacks

import app.galberio.util.showShortToast
import com.google.android.gms.tasks.OnFailureListener
import com.ralviria.lyricalvideomaker.videomaker.SignUpActivity

/** Kind 16: sign-up failed; the loading dialog goes and the error's message is shown. */
class FailureHandler(private val activity: SignUpActivity, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        activity.dismissLoadingDialog()
        activity.showShortToast(e.message ?: "Sign up failed, Please try again.")
    }
}
