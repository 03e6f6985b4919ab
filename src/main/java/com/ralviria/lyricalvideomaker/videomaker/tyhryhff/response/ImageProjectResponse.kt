package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response

/**
 * A project as the backend reports it, on creation and on each poll. status is "complete",
 * "error", "canceled" or a pending value; downloads is filled once it is complete.
 */
data class ImageProjectResponse(
    val id: String?,
    val status: String?,
    val downloads: List<ProjectDownload>?,
    val error: ProjectError?
)

data class ProjectDownload(val url: String)

data class ProjectError(val message: String?)
