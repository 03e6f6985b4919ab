package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request

// Asks the AI backend for one upload slot per item, answered in the same order.
data class UploadUrlRequest(val items: List<FileUploadItem>)

// One file to upload: its kind ("image") and extension ("jpeg").
data class FileUploadItem(val category: String, val ext: String)
