/*
 * Runs a remote clothes-change flow for two picked images. onCreate checks the "face1" and "face2"
 * extras and starts UploadAndMergeJob on the IO dispatcher. The suspend methods are the steps of
 * the flow. requestUploadUrls asks for two JPEG upload slots, and uploadImageFromUri sends one
 * content URI's bytes to a slot. startClothesChange submits both identifiers with the cloth type,
 * and waitForImageProject polls until the result can be downloaded and opened on Main. The catch
 * and failure branches of startClothesChange, waitForImageProject and saveBitmapAndOpen all fall
 * back to showError.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ClothesAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ClothesChangeRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import app.settings.AppSettings
import databinding.ProcessingBinding
import com.google.mlkit.vision.face.FaceDetection
import app.handlers.IgnoreBackPressCallback
import app.handlers.BaseActivity
import app.handlers.CardBackgroundTask
import app.handlers.DeferredAction
import app.handlers.FacesDetectedCallback
import app.handlers.FileOpenContinuation
import app.handlers.OpenEditorWithPath
import app.handlers.SuccessCallbackListener
import app.handlers.UploadAndMergeJob
import app.handlers.clothesUriResolveCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.FailureHandler
import app.network.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.google.mlkit.vision.face.FaceDetectorOptions
import app.galberio.util.AppUtils
import com.google.mlkit.vision.common.InputImage

/**
 * Takes two content URIs in the "face1" and "face2" extras, uploads both, requests a clothes
 * change and opens the downloaded result in the image viewer.
 */
class ClothesChangeActivity : BaseActivity() {
    /**
     * Assigned in onCreate before anything else reads it.
     */
    lateinit var binding: ProcessingBinding
    /**
     * Content URI strings from the intent. An empty value means the extra was missing, and
     * onCreate then finishes the activity.
     */
    var face1Path: String = ""
    var face2Path: String = ""
    /**
     * Sent as the third field of ClothesAssets. The "clothType" extra overrides it, and
     * "upper_body" is kept when that extra is absent.
     */
    private var clothType: String = "upper_body"
    /**
     * One ML Kit detector with default options, shared by every detectFaces call and closed in
     * onDestroy.
     */
    private val faceDetector = FaceDetection.getClient(FaceDetectorOptions.Builder().build())

    companion object {
        const val ZERO: Int = 0
    }

    private val backPressedCallback = IgnoreBackPressCallback(true, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNavWhite(binding.root)
        AppSettings.getAdManager().loadAdmobNative(binding.nativeAd, DeferredAction(this, 13))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        AppUtils.applyInsetPadding(binding.root, true)

        // A null intent or a missing extra both become "", so the emptiness check below catches
        // either case.
        face1Path = intent?.getStringExtra("face1") ?: ""
        face2Path = intent?.getStringExtra("face2") ?: ""
        clothType = intent?.getStringExtra("clothType") ?: "upper_body"
        if (face1Path.isEmpty() || face2Path.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid photo selection")
            finish()
            // Returning after finish keeps the upload job below from being launched for an invalid
            // selection.
            return
        }

        // Runs on IO because it does network calls and content-resolver reads, and the results are
        // posted back on Main. The job checks the purchase and the free quota before uploading.
        lifecycleScope.launch(Dispatchers.IO) {
            UploadAndMergeJob(this@ClothesChangeActivity).run()
        }

    }

    override fun onDestroy() {
        faceDetector.close()
        super.onDestroy()
    }


    /**
     * Only a non-null id from generateClothes leads to polling. A null id or any exception from
     * building or sending the request ends in showError.
     */
    suspend fun startClothesChange(face1: String, face2: String) {
        try {
            val assets = ClothesAssets(face1, face2, clothType)
            val request = ClothesChangeRequest(assets = assets)
            val response = ApiClient.api().generateClothes(request)
            // showError returns Unit, so this single expression runs the fallback and leaves the
            // method.
            val imageId = response.id ?: return showError()
            waitForImageProject(imageId)

        } catch (e: Exception) {
            showError()
        }
    }


    /**
     * Asks for exactly two image/jpeg slots, one per photo. The caller gets the server's items, or
     * null when any exception occurs, so it has to null-check before uploading.
     */
    suspend fun requestUploadUrls() = try {
        val request = UploadUrlRequest(
            listOf(
                FileUploadItem("image", "jpeg"),
                FileUploadItem("image", "jpeg")
            )
        )
        val response = ApiClient.api().getUploadUrls(request)
        response.items
    } catch (e: Exception) {
        null
    }

    suspend fun saveBitmapAndOpen(bitmap: Bitmap) {
        // The name comes from the current time in milliseconds, giving a form such as
        // IMG_<millis>.jpg.
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        val saveFile = AppUtils.saveAiOutputBitmap(
            this, bitmap,
            fileName,
            Bitmap.CompressFormat.JPEG
        )
        if (saveFile != null) {
            // The editor is opened on Main because it starts UI work. Saving happens on the
            // caller's dispatcher before that.
            withContext(Dispatchers.Main) { OpenEditorWithPath(this@ClothesChangeActivity, saveFile, null).invokeSuspend(Unit) }
        } else {
            showError()
        }
    }

    /**
     * Returns true only after uploadFile completes without throwing. A null stream from the
     * resolver or any exception gives false.
     */
    suspend fun uploadImageFromUri(uploadUrl: String, uri: String): Boolean {
        return try {
            val input = contentResolver.openInputStream(Uri.parse(uri))
            // The whole image is read into memory. `use` closes the stream even when the read
            // throws.
            val bytes = input?.use { it.readBytes() }
            if (bytes == null) return false

            // The raw bytes are sent as application/octet-stream, whatever the image's actual
            // type.
            val body = bytes.toRequestBody("application/octet-stream".toMediaType())
            ApiClient.api().uploadFile(uploadUrl, body)
            true
        } catch (e: Exception) {
            false
        }
    }


    fun detectFaces(bitmap: Bitmap, onFacesDetected: (Any?) -> Unit) {
        // Rotation 0 treats the bitmap as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        // The result arrives asynchronously. onFacesDetected is reached through the wrapping
        // success listener, and failures go to FailureHandler instead.
        faceDetector.process(image)
            .addOnSuccessListener(SuccessCallbackListener(5, FacesDetectedCallback(1, onFacesDetected)))
            .addOnFailureListener(FailureHandler(this, 18))
    }



    suspend fun waitForImageProject(imageId: String) {
        try {
            // Remote settings can change the limits. With the defaults of 8 polls and 7000 ms,
            // there are up to nine waits, about 63 s, before the timeout branch runs.
            val maxAttempts = AppSettings.getAdManager().appDetails.apiLoopMaxCount ?: 8
            val delayMs = AppSettings.getAdManager().appDetails.apiLoopDelayMillis ?: 7000L
            var attempts = 0

            // Wait once before the first status request
            delay(delayMs)

            while (attempts < maxAttempts) {
                val response = ApiClient.api().getImageProject(imageId)

                // Any other status, or "complete" with no downloads, falls through to another
                // attempt after the delay.
                when {
                    response.status == "complete" && !response.downloads.isNullOrEmpty() -> {
                        // Only the first download entry is used, even when several are returned.
                        val url = response.downloads[0].url
                        val file = AppUtils.downloadAiImage(this, url)

                        if (file != null) {
                            // The viewer opens on Main, after the file is written on IO.
                            withContext(Dispatchers.Main, FileOpenContinuation(this@ClothesChangeActivity, file))
                        } else {
                            showError()
                        }
                        // Returning here keeps the timeout branch after the loop from also calling
                        // showError.
                        return
                    }

                    // Both "error" and "canceled" stop polling at once instead of using up the
                    // remaining attempts.
                    response.status == "error" || response.status == "canceled" -> {
                        showError()
                        return
                    }
                }

                attempts++
                delay(delayMs)
            }

            // Timeout reached
            if (attempts >= maxAttempts) {
                showError()
            }

        } catch (e: Exception) {
            showError()
        }
    }

    /**
     * The fallback: the person photo is copied and opened in the viewer.
     */
    fun showError() {
        AppUtils.runInBackground {
            clothesUriResolveCoroutine(this)
        }
    }

    /** The purchaser's on-device path (UploadAndMergeJob posts it after 3 s). */
    fun showLimitCardAndHideUI() = CardBackgroundTask(this, 0).run()

    /** Over the free quota: the quota dialog (UploadAndMergeJob posts it after 10 s). */
    fun showLimitCardAndHideUIForClouth() = CardBackgroundTask(this, 1).run()


}
