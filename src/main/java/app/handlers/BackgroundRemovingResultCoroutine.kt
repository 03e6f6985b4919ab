/*
 * Calls createDownloadFolder for "BGRMVR", opens the ImagePreviewActivity alias with the saved
 * file's absolute path under the "filePath" extra, then finishes the background-removing activity.
 * The result of run is the binding, because apply returns its receiver.
 */
package app.handlers

import android.content.Intent
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import app.galberio.util.AppUtils
import java.io.File

internal class BackgroundRemovingResultCoroutine(
    private val activity: BackgroundRemovingActivity,
    private val file: File
) {
    suspend fun run() = activity.binding.apply {
        AppUtils.createDownloadFolder("BGRMVR")
        val intent = Intent(activity, ImagePreviewActivity::class.java)
        intent.putExtra("filePath", file.absolutePath)
        activity.startActivity(intent)
        activity.finish()
    }
}
