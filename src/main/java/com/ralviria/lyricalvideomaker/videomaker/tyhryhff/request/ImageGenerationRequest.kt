package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Starts an image-generation project: count images in orientation (square, portrait, landscape).
data class ImageGenerationRequest(
    val name: String,
    val count: Int,
    val orientation: String,
    val style: Style
)

// The text the image is generated from.
data class Style(val prompt: String)
