/*
 * Copies the file at the host's face1 URI into the cache, then opens the background-removal editor
 * with that copy on the main dispatcher.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImageCoroutine(activity: BackgroundRemovingActivity) {
    val uri = Uri.parse(activity.face1)
    val copiedFile = AppUtils.copyUriToCache(activity, uri)
    withContext(Dispatchers.Main) { OpenEditorForBackgroundRemoval(activity, copiedFile, null).invokeSuspend(Unit) }
}
