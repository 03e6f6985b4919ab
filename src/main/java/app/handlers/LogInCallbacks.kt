/*
 * Drives Google sign-in on the login screen. The activity result yields a Google account, whose ID
 * token is exchanged for a Firebase credential, and the failure and completion callbacks then
 * update the screen. Variant selects the failure message: 0 shows a generic toast, and any other
 * value maps Firebase exception types to string resources.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.galberio.util.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.GoogleAuthProvider
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.LogInActivity
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlin.random.Random

class LogInCallbacks(
    private val activity: LogInActivity,
    private val variant: Int,
) : OnFailureListener, ActivityResultCallback<ActivityResult>, OnCompleteListener<AuthResult> {

    override fun onFailure(e: Exception) {
        val host = activity
        when (variant) {
            0 -> {
                host.hideLoading()
                AppUtils.showShortToast(host, "Login failed, Please try again.")
            }

            else -> {
                host.hideLoading()
                // A cancelled web sign-in and an existing account with other credentials each get
                // their own message; every other exception gets the generic authentication error.
                when (e) {
                    is FirebaseAuthWebException -> AppUtils.showShortToast(host, host.getString(R.string.error_sign_in_cancelled))
                    is FirebaseAuthUserCollisionException -> AppUtils.showShortToast(host, host.getString(R.string.error_account_exists_different_credential))
                    else -> AppUtils.showShortToast(host, host.getString(R.string.error_authentication_failed))
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val host = activity
        // A cancelled or failed picker only hides the loading indicator, with no message.
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val completedTask = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // getResult throws ApiException when Google sign-in failed; it is caught below.
                val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                // Success goes to LogInClickHandler mode 4 through SuccessListenerAdapter; failure
                // uses variant 0, which shows the generic toast.
                FirebaseAuth.getInstance().signInWithCredential(credential)
                    .addOnSuccessListener(SuccessListenerAdapter(1, LogInClickHandler(host, 4)))
                    .addOnFailureListener(LogInCallbacks(host, 0))
            } catch (e: ApiException) {
                e.printStackTrace()
                host.hideLoading()
                AppUtils.showShortToast(host, "Login failed, Please try again.")
            }
        } else {
            host.hideLoading()
        }
    }

    override fun onComplete(task: Task<AuthResult>) {
        val host = activity
        // The upper bound of nextInt is exclusive, so names range from User100000 to User999999.
        val randomUsername = "User" + Random.nextInt(100000, 1000000)
        // Runs on every completion and overwrites any stored name; if prefs is null, the write is
        // skipped.
        App.prefs?.edit()?.putString("USER_NAME", randomUsername)?.apply()
        host.hideLoading()
        // The task's own outcome is never read. Success depends only on FirebaseAuth's currentUser being
        // non-null.
        if (FirebaseAuth.getInstance().currentUser != null) {
            host.startActivity(Intent(host, DashboardActivity::class.java))
            host.finish()
        } else {
            AppUtils.showShortToast(host, "Login failed, Please try again.")
        }
    }
}
