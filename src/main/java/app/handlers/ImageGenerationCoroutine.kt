package app.handlers

import app.network.ApiClient
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ImageGenerationRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.Style

/**
 * Requests one image from the current prompt and orientation. The millisecond timestamp keeps
 * project names distinct. A response without an id ends silently, and any exception shows the
 * placeholder.
 */
suspend fun AiImageActivity.ImageGenerationCoroutine() {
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
            }
        } catch (e: Exception) {
            loadPlaceholderImage()
        }

}
