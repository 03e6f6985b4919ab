/*
 * Runs one image-preview action chosen by an integer. Action 0 saves the image, 1, 3 and the
 * default share owner.filePath to WhatsApp, Instagram or Facebook, and 2 uses the generic share.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.galberio.util.AppUtils
import java.io.File

class EditorActionTask(private val owner: ImagePreviewActivity, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // The save runs on the IO dispatcher inside lifecycleScope, so the coroutine is
            // cancelled if the activity is destroyed.
            0 -> owner.lifecycleScope.launch(Dispatchers.IO) { ImageSaver(owner).saveImage() }
            1 -> AppUtils.shareToWhatsapp(owner, File(owner.filePath), "image/*")
            2 -> AppUtils.shareImage(owner, File(owner.filePath), "image/*")
            3 -> AppUtils.shareToInstagram(owner, File(owner.filePath), "image/*")
            else -> AppUtils.shareToFacebook(owner, File(owner.filePath), "image/*")
        }
    }
}
