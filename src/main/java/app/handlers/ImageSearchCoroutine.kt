package app.handlers

import app.galberio.util.AppUtils
import app.network.PixabayClientHolder
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs off the main thread, and only openImagePreview is switched to Main. Empty results, a failed
 * download and exceptions all end with the placeholder; a cancellation stops it.
 */
suspend fun AiImageActivity.imageSearchCoroutine(
    token: String
) {
        try {
            val api = PixabayClientHolder.pixabayApi()
            // The stored key is decoded from Base64 on each request. The query is capped at 100
            // characters.
            val response = api.searchImages(
                AppUtils.decodeBase64(token),
                prompt.take(100),
                100,
                "photo",
                "fashion",
                true
            )
            if (response.hits.isNullOrEmpty()) {
                loadPlaceholderImage()
                return
            }
            // A hit without largeImageURL ends with the placeholder too.
            val imageUrl = response.hits.randomOrNull()?.largeImageURL ?: return loadPlaceholderImage()
            // Download the selected image
            val imageFile = downloadResultFile(imageUrl)
            if (imageFile != null) {
                // Switch to Main thread for UI updates
                withContext(Dispatchers.Main) {
                    openImagePreview(imageFile)
                }
                return
            }
            loadPlaceholderImage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadPlaceholderImage()
        }

}
