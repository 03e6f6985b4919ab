/*
 * Creates the "CLTCHG" download folder, opens the saved file's absolute path in TRUYSJDLK, then
 * finishes the clothes-change screen so that back navigation skips it.
 */
package app.handlers

import android.content.Intent
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Opens the saved [file] in [TRUYSJDLK] and closes [activity]. */
class FileOpenContinuation(@JvmField val activity: ClothesChangeActivity, @JvmField val file: File) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val binding = activity.binding
        AppUtils.createDownloadFolder("CLTCHG")
        val intent = Intent(activity, TRUYSJDLK::class.java)
        intent.putExtra("filePath", file.absolutePath)
        activity.startActivity(intent)
        activity.finish()
        // The binding is returned only as the coroutine's result.
        return binding
    }
}
