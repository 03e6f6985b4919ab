package com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response

// The upload slots, in the order they were asked for.
data class UploadUrlResponse(val items: List<UploadUrlItem>?)

// upload_url takes the file's bytes (PUT); file_path names the stored file in later requests.
data class UploadUrlItem(val upload_url: String?, val file_path: String?)
