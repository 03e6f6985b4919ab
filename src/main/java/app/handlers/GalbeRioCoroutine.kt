/*
 * Copies the file at the host's face1Path URI into the cache, then switches to the main dispatcher
 * to open the editor with that copy.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun galbeRioCoroutine(activity: WWKFJHDH) {
    val uri = Uri.parse(activity.face1Path)
    val copiedFile = AppUtils.copyUriToCache(activity, uri)
    withContext(Dispatchers.Main) { OpenEditorFromSecondary(activity, copiedFile, null).invokeSuspend(Unit) }
}
