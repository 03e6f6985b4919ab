/*
 * Handles log-in screen actions chosen by [type]. Anonymous, Google and e-mail sign-in hide the
 * keyboard and show loading before an asynchronous call. Results come back through LogInCallbacks,
 * the activity's signInLauncher or a nested handler of this class. Case 3 completes a successful
 * e-mail sign-in. Any other type opens the dashboard only when Firebase reports a signed-in user.
 */
package app.handlers

import android.content.Intent
import android.util.Patterns
import android.widget.EditText
import app.galberio.util.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.LogInActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

/** Log-in screen actions selected by [type]. */
class LogInClickHandler(@JvmField val activity: LogInActivity, @JvmField val type: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> { // Anonymous sign-in
                AppUtils.hideKeyboard(activity)
                activity.showLoading()
                // Registering with the activity ties the listener to its lifecycle, so the
                // listener is dropped when the activity stops.
                FirebaseAuth.getInstance().signInAnonymously()
                    .addOnCompleteListener(activity, LogInCallbacks(activity, 2))
            }
            1 -> { // Google sign-in
                AppUtils.hideKeyboard(activity)
                activity.showLoading()
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build()
                val client = GoogleSignIn.getClient(activity, options)
                // The chosen account comes back through the activity's signInLauncher, not here.
                activity.signInLauncher.launch(client.signInIntent)
            }
            2 -> { // E-mail sign-in
                AppUtils.hideKeyboard(activity)
                val binding = activity.binding
                val emailInput = binding.emailInput as EditText
                if (emailInput.text.trim().isEmpty()) {
                    AppUtils.showShortToast(activity, "Enter email")
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.text.toString()).matches()) {
                    AppUtils.showShortToast(activity, "Enter correct email")
                } else {
                    val passwordInput = binding.passwordInput as EditText
                    if (passwordInput.text.toString().isEmpty()) {
                        AppUtils.showShortToast(activity, "Enter password")
                    } else if (passwordInput.text.toString().trim().length < 6) {
                        AppUtils.showShortToast(activity, "Password length must be 6 or above")
                    } else {
                        activity.showLoading()
                        FirebaseAuth.getInstance().signInWithEmailAndPassword(emailInput.text.toString().trim(), passwordInput.text.toString().trim())
                            .addOnSuccessListener(SuccessHandler(2, LogInClickHandler(activity, 3)))
                            .addOnFailureListener(LogInCallbacks(activity, 3))
                    }
                }
            }
            3 -> { // E-mail sign-in succeeded
                // A fixed test address also sets the IS_TEST_ACCOUNT preference; nothing is
                // written if App.prefs is null.
                if (FirebaseAuth.getInstance().currentUser?.email == "tester@mail.example") {
                    App.prefs?.edit()?.putBoolean("IS_TEST_ACCOUNT", true)?.apply()
                }
                activity.hideLoading()
                activity.startActivity(Intent(activity, DashboardActivity::class.java))
                // finishAffinity also closes the screens below in this task, so back does not
                // return to log-in.
                activity.finishAffinity()
            }
            else -> {
                activity.hideLoading()
                // This path checks the current Firebase user rather than the value, and uses
                // finish instead of finishAffinity.
                if (FirebaseAuth.getInstance().currentUser != null) {
                    activity.startActivity(Intent(activity, DashboardActivity::class.java))
                    activity.finish()
                } else {
                    AppUtils.showShortToast(activity, "Login failed, Please try again.")
                }
            }
        }
        return Unit
    }
}
