/*
 * Two-argument result callback whose type picks the host. Type 0 treats the pair as a tool title
 * and position chosen on the dashboard, stores them and opens that tool, first asking for storage
 * write permission on Android 10 and lower. Any other type treats the pair as success and restored
 * flags from the subscription screen, shows a toast and, on success, restarts at the dashboard.
 */
package app.handlers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.galberio.util.AppUtils.showLongToast
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity
import androidx.core.content.ContextCompat

class ResultCallback(private val host: BaseActivity, private val type: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> (host as DashboardActivity).let { dashboard ->
                val (title, pos) = (first as String) to (second as Int)
                dashboard.selectedTitle = title
                dashboard.selectedPos = pos
                // Check permission for Android < 11 (API 30)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // Without the permission, pickImageLauncher is launched with the permission
                    // name and the tool is not opened here; the stored title and position stay
                    // set.
                    if (ContextCompat.checkSelfPermission(dashboard, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        dashboard.pickImageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        return
                    }
                }
                // Reads the title back from the dashboard field, which equals the local value at
                // this point.
                dashboard.openTool(dashboard.selectedTitle)

            }

            else -> (host as SubscriptionActivity).let { activity ->
                val (isSuccess, isRestored) = (first as Boolean) to (second as Boolean)
                // Restore path: success shows a toast and goes to the dashboard, failure only
                // shows a toast.
                if (isRestored) {
                    if (isSuccess) {
                        showLongToast(activity, "Your subscriptions restored successfully")
                        val intent = Intent(activity, DashboardActivity::class.java)
                        // CLEAR_TOP with NEW_TASK starts the dashboard, and finishAffinity closes
                        // the subscription screen and the screens below it in its task.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                        activity.finishAffinity()
                    } else showLongToast(activity, "Sorry, No active subscription found")
                } else if (isSuccess) {
                    // A purchase that neither succeeded nor was a restore does nothing here.
                    showLongToast(activity, "Your purchase is successful!")
                    val intent = Intent(activity, DashboardActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                    activity.finishAffinity()
                }
            }
        }
    }


}
