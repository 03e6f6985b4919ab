/*
 * Holds a function object whose behaviour is chosen by kind when it is built; invoke casts host,
 * owner and value to the types that kind expects, so a mismatched combination throws a
 * ClassCastException. Kind 0 handles an AppUpdateInfo result on the SplashActivity: it either
 * starts an update flow or calls loadConfig. Kind 1 and every other kind check the prompt field of
 * a binding and hide the keyboard. Kind 1 then opens AiImageActivity with extras, and every other
 * kind hands an AdBannerTask to ActionRunner.
 */
package app.handlers

import android.content.Intent
import android.content.IntentSender
import app.databinding.ActivityVideoGeneratorBinding
import app.databinding.ImagePickBinding
import app.galberio.util.AppUtils
import app.actions.ActionRunner
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS
import updates.UpdateClient

class ActionClickHandler(
    private val kind: Int,
    private val host: BaseActivity,
    private val owner: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as AppUpdateInfo)
                owner as UpdateClient
                host as SplashActivity
                // Start the update flow when one is available (type 1 if allowed, else type 0)
                if (value.updateAvailability() == 2) {
                    try {
                        if (value.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                            // The last argument 1 is the request code that the update result comes
                            // back under, whichever update type is used.
                            owner.manager.startUpdateFlowForResult(value, 1, host, 1)
                        } else {
                            owner.manager.startUpdateFlowForResult(value, 0, host, 1)
                        }
                    } catch (ignored: IntentSender.SendIntentException) {
                        // If the flow cannot be launched, the splash carries on to loadConfig as
                        // if no update were available.
                        host.loadConfig()
                    }
                } else {
                    host.loadConfig()
                }
            }
            1 -> {
                host as RTWSJHSQQ
                val binding = owner as ImagePickBinding
                if (binding.etPrompt.text.isEmpty()) {
                    AppUtils.showLongToast(host, "Enter prompt")
                } else {
                    AppUtils.hideKeyboardForView(binding.etPrompt)
                    val intent = Intent(host, AiImageActivity::class.java)
                    // The prompt is sent trimmed, together with the host's selectedOrientation,
                    // under the extra keys prompt and orientation.
                    intent.putExtra("prompt", binding.etPrompt.text.trim().toString())
                    intent.putExtra("orientation", host.selectedOrientation)
                    host.startActivity(intent)
                }
            }
            else -> {
                val binding = owner as ActivityVideoGeneratorBinding
                host as TRHSKSLSS
                if (binding.etPrompt.text.isEmpty()) {
                    AppUtils.showLongToast(host, "Enter prompt")
                } else {
                    AppUtils.hideKeyboardForView(binding.etPrompt)
                    // The work is not started here: an AdBannerTask of kind 4, built from the host
                    // and the binding, is passed to ActionRunner.runTask.
                    ActionRunner.runTask(host, AdBannerTask(4, host, binding))
                }
            }
        }
    }
}
