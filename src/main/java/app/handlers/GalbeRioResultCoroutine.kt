/*
 * Calls createDownloadFolder for "FCESWP", opens the ImagePreviewActivity alias with the result
 * file's absolute path as "filePath", then finishes the host activity. Directories under that same
 * folder are what GalbeRioUploadCoroutine counts against the quota.
 */
package app.handlers

import android.content.Intent
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH as GalbeRioActivity2
import java.io.File

internal class GalbeRioResultCoroutine(
    private val host: GalbeRioActivity2,
    private val file: File
) {
    suspend fun run() = host.binding.apply {
        AppUtils.createDownloadFolder("FCESWP")
        val intent = Intent(host, ImagePreviewActivity::class.java)
        intent.putExtra("filePath", file.absolutePath)
        host.startActivity(intent)
        host.finish()
    }
}
