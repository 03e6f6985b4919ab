package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Starts a background-removal project on an uploaded photo.
data class PhotoBgRemoveRequest(val assets: PhotoBgRemoveAssets)

// imagePath is the file_path the upload slot returned.
data class PhotoBgRemoveAssets(val imagePath: String)
