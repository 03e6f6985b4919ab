package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Starts a face-swap project (GalbeRioActivity2.startGalbeRio).
data class FaceSwapRequest(val assets: FaceSwapAssets)

// Upload file_paths: the face of faceImagePath is put on the photo at targetImagePath.
data class FaceSwapAssets(val targetImagePath: String, val faceImagePath: String)
