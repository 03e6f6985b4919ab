/*
 * Copies the image at the activity's face1Path into cache on the calling dispatcher, then switches
 * to the main thread to run OpenEditorAfterCopy with the copied file.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clothesUriResolveCoroutine(activity: ClothesChangeActivity) {
    val outputFile = AppUtils.copyUriToCache(
        activity,
        Uri.parse(activity.face1Path)
    )
    withContext(Dispatchers.Main) {
        OpenEditorAfterCopy(
            activity,
            outputFile, null
        ).invokeSuspend(Unit)
    }
}
