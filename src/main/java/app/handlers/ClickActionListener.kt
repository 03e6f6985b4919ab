/*
 * Click listener whose kind picks one of three actions: kinds 0 and 1 fill a prompt box with a
 * random entry from the owning activity's prompts, and any other kind runs a View callback on the
 * target view only when the device is online, otherwise showing a short toast.
 */
package app.handlers

import android.view.View
import app.galberio.util.isConnectedToInternet
import app.galberio.util.showShortToast
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS as VideoGeneratorActivity
import app.databinding.ActivityVideoGeneratorBinding
import app.databinding.ImagePickBinding

class ClickActionListener(private val kind: Int, private val target: Any, private val owner: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> (target as ImagePickBinding).let { binding ->
                (owner as GenerateVideoActivity).run {
                    // random() throws NoSuchElementException if prompts is empty.
                    binding.etPrompt.setText(prompts.random())
                }
            }

            1 -> (target as ActivityVideoGeneratorBinding).let { binding ->
                (owner as VideoGeneratorActivity).run {
                    binding.etPrompt.setText(prompts.random())
                }
            }


            else -> (target as View).let { targetView ->
                (owner as Function1<View, Unit>).let { callback ->
                    if (targetView.context.isConnectedToInternet())
                        // The callback gets the stored target view, not the view that was clicked.
                        callback.invoke(targetView)
                    else
                        targetView.context.showShortToast("Internet is required to start the process")
                }
            }
        }
    }
}
