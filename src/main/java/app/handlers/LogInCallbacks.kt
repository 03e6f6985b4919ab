package app.handlers

import android.content.Intent
import app.galberio.util.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.LogInActivity
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlin.random.Random

/**
 * One class serves several roles, chosen by variant. Variant 0 handles failure of the Firebase
 * credential sign-in. Other values map the failure's exception type to a specific message.
 */
class LogInCallbacks(
    private val activity: LogInActivity,
    private val variant: Int,
) : OnFailureListener, h.b<h.a_2>, OnCompleteListener<Any?> {

    override fun onFailure(e: Exception) {
        val host = activity
        when (variant) {
            0 -> {
                host.hideLoading()
                AppUtils.showShortToast(host, "Login failed, Please try again.")
            }

            else -> {
                host.hideLoading()
                when (e) {
                    is X4.j_2 -> AppUtils.showShortToast(host, host.getString(R.string.error_sign_in_cancelled))
                    is X4.k_2 -> AppUtils.showShortToast(host, host.getString(R.string.error_account_exists_different_credential))
                    else -> AppUtils.showShortToast(host, host.getString(R.string.error_authentication_failed))
                }
            }
        }
    }

    override fun g(result: h.a_2) {
        val host = activity
        // Any value other than -1 only hides the loading indicator and shows no message.
        if (result.a == -1) {
            try {
                val completedTask = b2.i_2.e(result.b)
                val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
                val credential = X4.r_2(account.c, null)
                // On success this continues in LogInClickHandler variant 4. On failure it reaches
                // onFailure through variant 0, which shows the generic toast.
                FirebaseAuth.getInstance().c(credential)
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

    override fun onComplete(task: Task<Any?>) {
        val host = activity
        // nextInt excludes its upper bound, so the number runs from 100000 to 999999 and always
        // has six digits, e.g. "User482913".
        val randomUsername = "User" + Random.nextInt(100000, 1000000)
        // The name is written before the sign-in check, so it is stored even when login fails. If
        // prefs is null, nothing is saved.
        App.prefs?.edit()?.putString("USER_NAME", randomUsername)?.apply()
        host.hideLoading()
        // The task's own outcome is never read. Success depends only on FirebaseAuth's f being
        // non-null.
        if (FirebaseAuth.getInstance().f != null) {
            host.startActivity(Intent(host, DashboardActivity::class.java))
            host.finish()
        } else {
            AppUtils.showShortToast(host, "Login failed, Please try again.")
        }
    }
}
