package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response

// Stock video search result.
data class VideoSearchResponse(val hits: List<VideoHit>?)

data class VideoHit(val videos: VideoFiles?)

// The renditions of one video; the app uses only tiny.
data class VideoFiles(val tiny: VideoFile?)

data class VideoFile(val url: String?)
