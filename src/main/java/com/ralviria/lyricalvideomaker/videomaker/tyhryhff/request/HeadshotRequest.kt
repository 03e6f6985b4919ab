package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Starts a professional-headshot project on an uploaded photo.
data class HeadshotRequest(val assets: HeadshotAssets)

// imagePath is the file_path the upload slot returned.
data class HeadshotAssets(val imagePath: String)
