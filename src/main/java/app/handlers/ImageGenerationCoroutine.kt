package app.handlers

import app.network.ApiClient
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ImageGenerationRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.Style
import kotlinx.coroutines.CancellationException

/**
 * Requests one image from the current prompt and orientation. The millisecond timestamp keeps
 * project names distinct. A response without an id and any exception show the placeholder;
 * a cancellation (the screen closed) stops it.
 */
suspend fun AiImageActivity.imageGenerationCoroutine() {
        try {
            val request = ImageGenerationRequest(
                "Ai Image ${System.currentTimeMillis()}",
                1,
                orientation,
                Style(prompt)
            )
            val response = ApiClient.imageApi().createProject(request)
            response.id?.let { projectId ->
                // Start polling for image completion
                pollImageProject(projectId)
            } ?: loadPlaceholderImage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadPlaceholderImage()
        }

}
