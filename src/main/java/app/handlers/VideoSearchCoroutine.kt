package app.handlers

import app.galberio.util.AppUtils
import app.network.PixabayClientHolder
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD as AiVideoResultActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs off the main thread, and only OpenAiVideoEditorCoroutine is switched to Main. Empty results, a failed
 * download and exceptions fall back to copying the bundled video; a cancellation stops it.
 */
suspend fun AiVideoResultActivity.videoSearchCoroutine(
    token: String
) {
        try {
            val api = PixabayClientHolder.pixabayApi()
            val response = api.searchVideos(
                AppUtils.decodeBase64(token),
                prompt.take(100),
                100,
                true
            )
            if (response.hits.isNullOrEmpty()) {
                copyResourceVideoToCache()
                return
            }
            // Only the tiny rendition is used. A hit missing it falls back to the bundled video.
            val thumbUrl = response.hits.randomOrNull()?.videos?.tiny?.url ?: return copyResourceVideoToCache()
            // Download the video file from the selected hit's URL
            val videoFile = requestVideoFile(thumbUrl)
            if (videoFile != null) {
                // Switch to Main thread for UI updates
                withContext(Dispatchers.Main) {
                    OpenAiVideoEditorCoroutine(this@videoSearchCoroutine, videoFile, null).invokeSuspend(Unit)
                }
                return
            }
            copyResourceVideoToCache()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            copyResourceVideoToCache()
        }

}
