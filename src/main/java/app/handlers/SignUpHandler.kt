/*
 * Drives email sign-up in two stages through one function type. Mode 0 runs on the sign-up button:
 * it validates the form, shows a loading dialog and asks FirebaseAuth to create the account,
 * passing a mode 1 instance as the success listener. Mode 1 then receives the AuthResult and moves
 * to the dashboard, while failures go to FailureHandler.
 */
package app.handlers

import android.content.Intent
import android.util.Patterns
import android.view.View
import app.callbacks.FailureHandler
import app.galberio.util.AppUtils
import app.galberio.util.LoadingDialog
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.SignUpActivity

class SignUpHandler(private val activity: SignUpActivity, private val mode: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                // The argument is not used further; the cast only checks that it is a View.
                it as View
                AppUtils.hideKeyboard(activity)
                val binding = activity.binding
                // Checks run in order, and only the first failing one shows a toast. All of them
                // compare trimmed text, so "  abc12 " counts as 5 characters and fails the length
                // check.
                if (binding.etEmail.text.trim().isEmpty()) {
                    AppUtils.showShortToast(activity, "Enter your email")
                } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString().trim())
                        .matches()
                ) {
                    AppUtils.showShortToast(activity, "Enter your correct email")
                } else if ((binding.etPassword.text.toString().trim()).isEmpty()) {
                    AppUtils.showShortToast(activity, "Enter password")
                } else if ((binding.etPassword.text.toString().trim()).length < 6) {
                    AppUtils.showShortToast(activity, "Password length must be 6 or above")
                } else if (binding.confirmPassword.text.toString()
                        .trim() != binding.etPassword.text.toString().trim()
                ) {
                    AppUtils.showShortToast(activity, "Confirm password doesn't match")
                } else {
                    // The dialog is skipped for a finishing or destroyed activity, but the sign-up
                    // request below is still sent.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // An existing dialog is reused and shown only if hidden, so repeated taps
                        // don't stack dialogs.
                        if (activity.loadingDialog != null) {
                            if (!activity.loadingDialog!!.isShowing) {
                                activity.loadingDialog!!.show()
                            }
                        } else {
                            activity.loadingDialog = LoadingDialog(activity)
                            activity.loadingDialog!!.show()
                        }
                    }
                    val mAuth = FirebaseAuth.getInstance()
                    // The credentials sent are the same trimmed strings that the checks validated.
                    mAuth.createUserWithEmailAndPassword(
                        binding.etEmail.text.toString().trim(),
                        binding.etPassword.text.toString().trim()
                    ).addOnSuccessListener(SignUpHandler(activity, 1))
                        .addOnFailureListener(FailureHandler(activity, 16))
                }
            }

            else -> {
                it as AuthResult
                activity.dismissLoadingDialog()
                val intent = Intent(activity, DashboardActivity::class.java)
                activity.startActivity(intent)
                // finishAffinity also closes the earlier activities in the task, so pressing back
                // does not return to sign-up.
                activity.finishAffinity()
            }
        }
    }
}
