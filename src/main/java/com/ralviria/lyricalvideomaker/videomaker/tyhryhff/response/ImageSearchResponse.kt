package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response

// Stock image search result.
data class ImageSearchResponse(val hits: List<ImageHit>?)

data class ImageHit(val largeImageURL: String?)
