package app.handlers

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity

/**
 * Only the first upload entry is used. A null or empty list and a failed upload both end in
 * onBackgroundRemovalFailed, so removal starts only after a successful upload.
 */
suspend fun uploadAndRemoveBackgroundCoroutine(activity: BackgroundRemovingActivity) {
    val uploadList = BackgroundRemovingActivity.requestUploadUrls(activity)
    if (uploadList.isNullOrEmpty()) {
        BackgroundRemovingActivity.onBackgroundRemovalFailed(activity)
        return
    }
    val uploadUrl = "${uploadList[0].upload_url}"
    val uploaded = BackgroundRemovingActivity.uploadImage(activity, uploadUrl, activity.imageUri)
    if (uploaded) {
        val filePath = "${uploadList[0].file_path}"
        BackgroundRemovingActivity.removeBackground(activity, filePath)
    } else {
        BackgroundRemovingActivity.onBackgroundRemovalFailed(activity)
    }
}
