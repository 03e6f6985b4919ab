package app.handlers

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity

/**
 * Only the first upload entry is used. A null or empty list and a failed upload both end in
 * loadImageInBackground (the fallback), so removal starts only after a successful upload.
 */
suspend fun uploadAndRemoveBackgroundCoroutine(activity: BackgroundRemovingActivity) {
    val uploadList = activity.requestUploadItems(activity)
    if (uploadList.isNullOrEmpty()) {
        BackgroundRemovingActivity.loadImageInBackground(activity)
        return
    }
    val uploadUrl = "${uploadList[0].upload_url}"
    val uploaded = activity.uploadImage(activity, uploadUrl, activity.face1)
    if (uploaded) {
        val filePath = "${uploadList[0].file_path}"
        activity.removeBackground(activity, filePath)
    } else {
        BackgroundRemovingActivity.loadImageInBackground(activity)
    }
}
