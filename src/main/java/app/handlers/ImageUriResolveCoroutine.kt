/*
 * Copies the image at the activity's photoPath into cache, then runs
 * OpenImageCreatingEditorCoroutine on the main thread with the copied file.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun imageUriResolveCoroutine(activity: ImageCreatingActivity) {
    val outputFile = AppUtils.copyUriToCache(
        activity,
        Uri.parse(activity.photoPath)
    )
    // The coroutine object is passed as the withContext block, so its body runs on
    // Dispatchers.Main.
    withContext(Dispatchers.Main, OpenImageCreatingEditorCoroutine(activity, outputFile, null) as suspend CoroutineScope.() -> Unit)
}
