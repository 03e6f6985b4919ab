package app.handlers

import android.content.Intent
import android.content.IntentSender
import android.widget.EditText
import app.databinding.ActivityVideoGeneratorBinding
import app.databinding.ImagePickBinding
import app.galberio.util.AppUtils
import app.helpers.TaskRunner
import com.ralviria.lyricalvideomaker.videomaker.DDFKJKDL
import com.ralviria.lyricalvideomaker.videomaker.GVGDGDBHS
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS

/**
 * kind selects the branch, and host and owner are cast to the types that branch expects, so a
 * mismatched pair throws ClassCastException when clicked.
 */
class ActionClickHandler(
    private val kind: Int,
    private val host: BaseActivity,
    private val owner: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as B4.a_2)
                owner as B4.d_2
                host as GVGDGDBHS
                // Start the update flow when one is available (type 1 if allowed, else type 0)
                if (value.a == 2) {
                    try {
                        if (value.a(B4.k_2.a(1)) != null) {
                            B4.d_2.a(value, 1, host)
                        } else {
                            B4.d_2.a(value, 0, host)
                        }
                    } catch (ignored: IntentSender.SendIntentException) {
                        host.loadConfig()
                    }
                } else {
                    host.loadConfig()
                }
            }
            1 -> {
                host as RTWSJHSQQ
                val bm = owner as ImagePickBinding
                // An empty prompt only shows a toast. A whitespace-only prompt passes this check
                // and is sent trimmed, so it arrives empty.
                if ((bm.etPrompt as EditText).text.isEmpty()) {
                    AppUtils.showLongToast(host, "Enter prompt")
                } else {
                    AppUtils.hideKeyboardForView(bm.etPrompt as EditText)
                    val intent = Intent(host, DDFKJKDL::class.java)
                    intent.putExtra("prompt", (bm.etPrompt as EditText).text.trim().toString())
                    intent.putExtra("orientation", host.selectedStyle)
                    host.startActivity(intent)
                }
            }
            else -> {
                val bm = owner as ActivityVideoGeneratorBinding
                host as TRHSKSLSS
                if ((bm.etPrompt as EditText).text.isEmpty()) {
                    AppUtils.showLongToast(host, "Enter prompt")
                } else {
                    AppUtils.hideKeyboardForView(bm.etPrompt as EditText)
                    TaskRunner.runTask(host, AdBannerTask(4, host, bm))
                }
            }
        }
    }
}
