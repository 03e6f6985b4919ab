package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Starts a cloth-change project: the person photo dressed in the cloth photo.
data class ClothesChangeRequest(val assets: ClothesAssets)

// Both paths are upload file_paths; clothType is upper_body, lower_body or dresses.
data class ClothesAssets(val personImagePath: String, val clothImagePath: String, val clothType: String)
