/*
 * Copies the image at face1Path into the cache on the caller's dispatcher, then moves to the main
 * dispatcher only to open the editor with that file.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadPhotoFileCoroutine(
    private val activity: ProfessionalPhotoMakingActivity
) {
    suspend fun run() {
        val file = AppUtils.copyUriToCache(activity, Uri.parse(activity.face1Path))
        withContext(Dispatchers.Main) {
            OpenEditorFromProfessionalPhoto(activity, file, null).invokeSuspend(Unit)
        }
    }
}
