/*
 * Copies the file at the activity's filePath into the shared Pictures collection under a
 * timestamped IMG_ name that keeps the source extension. On API 29 and later it inserts a pending
 * MediaStore row, streams the bytes into it and then clears the pending flag. On older versions it
 * writes directly into the public Pictures folder and asks the media scanner to index the file.
 * The result is reported on the UI thread through onImageSaveSuccess or a toast.
 */
package app.handlers

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK
import java.io.File
import java.io.OutputStream

class ImageSaver(private val activity: TRUYSJDLK) {
    fun saveImage() {
        try {
            // Create source file from the original path
            val sourceFile = File(activity.filePath)
            val fileExtension = sourceFile.name.substringAfterLast('.', "")
            // Only a png extension, in any letter case, maps to image/png; anything else is
            // labelled image/jpeg, so photo.webp is saved as image/jpeg with a .webp name.
            val mimeType = if (fileExtension.equals("png", ignoreCase = true)) "image/png" else "image/jpeg"

            // Check if source file exists
            if (!sourceFile.exists()) {
                // The check happens before anything is inserted, so a missing source leaves no
                // MediaStore row or file behind.
                activity.runOnUiThread {
                    AppUtils.showLongToast(activity, "Something went wrong")
                }
                return
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // For Android 10+ use MediaStore
                val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.$fileExtension")
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // Setting IS_PENDING to 1 keeps the new row hidden from other apps until the
                    // copy has finished.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val uri = activity.contentResolver.insert(collection, contentValues)
                if (uri != null) {
                    try {
                        var outputStream: OutputStream? = activity.contentResolver.openOutputStream(uri)
                        sourceFile.inputStream().use { input ->
                            outputStream?.use { os ->
                                input.copyTo(os)
                            }
                        }
                    } catch (e: Exception) {
                        // A failed copy leaves no half-written pending entry behind.
                        activity.contentResolver.delete(uri, null, null)
                        throw e
                    }

                    // Update file metadata
                    contentValues.clear()
                    // The values are cleared first so that the update changes only IS_PENDING;
                    // setting it to 0 makes the finished image visible.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    activity.contentResolver.update(uri, contentValues, null, null)

                    activity.runOnUiThread {
                        activity.onImageSaveSuccess()
                    }
                } else {
                    activity.runOnUiThread {
                        AppUtils.showLongToast(activity, "Failed to create file")
                    }
                }
            } else {
                // For Android 9 and below
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val destFile = File(picturesDir, "IMG_${System.currentTimeMillis()}.$fileExtension")

                sourceFile.inputStream().use { input ->
                    destFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }

                if (destFile.exists()) {
                    // On these versions the scan is what makes the new file appear in galleries;
                    // its completion callback is null, so success is reported without waiting for
                    // the scan.
                    android.media.MediaScannerConnection.scanFile(
                        activity,
                        arrayOf(destFile.absolutePath),
                        arrayOf(mimeType),
                        null
                    )
                    activity.runOnUiThread {
                        activity.onImageSaveSuccess()
                    }
                } else {
                    activity.runOnUiThread {
                        AppUtils.showLongToast(activity, "File creation failed at ${destFile.absolutePath}")
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures from both paths, including the rethrow after a pending row is
            // deleted, and shows the exception message or a fallback text.
            e.printStackTrace()
            activity.runOnUiThread {
                AppUtils.showLongToast(activity, e.message ?: "Error saving image")
            }
        }
    }
}
