/*
 * Hands a downloaded image to the preview screen through the "filePath" extra, after making sure
 * the download folder exists, then finishes the AI image screen. Callers switch to Main first, as
 * imageSearchCoroutine does.
 */
package app.handlers

import android.content.Intent
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import java.io.File

suspend fun AiImageActivity.openImagePreview(imageFile: File) = binding.apply {
        AppUtils.createDownloadFolder("IMGGEN")
        // Launch image preview activity
        Intent(
            this@openImagePreview,
            ImagePreviewActivity::class.java
        ).apply {
            putExtra("filePath", imageFile.absolutePath)
            startActivity(this)
        }
        finish()

}
