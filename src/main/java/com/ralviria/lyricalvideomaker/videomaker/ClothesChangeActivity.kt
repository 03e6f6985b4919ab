package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ClothesAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ClothesChangeRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import config.AppSettings
import databinding.ActivityBinding2
import detection.FaceDetectorFactory
import app.handlers.BackPressCallback2
import app.handlers.BaseActivity
import app.handlers.DeferredAction
import app.handlers.FacesDetectedCallback
import app.handlers.SuccessCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.FailureHandler
import network.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import options.DetectorOptions
import app.galberio.util.AppUtils
import vision.VisionImageFactory

/**
 * Takes two content URIs in the "face1" and "face2" extras, uploads both, requests a clothes
 * change and returns the downloaded result as a file URI through setResult.
 */
class ClothesChangeActivity : BaseActivity() {
    private lateinit var binding: ActivityBinding2
    private var face1Path: String = ""
    private var face2Path: String = ""
    private var clothType: String = "upper_body"
    private val faceDetector = FaceDetectorFactory.getClient(DetectorOptions())

    companion object {
        private const val ZERO: Int = 0
    }

    private val backPressedCallback = BackPressCallback2(true, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setNavWhite(binding.root)
        val pref = App.prefs
        val setting = AppSettings.getAdManager()
        setting.loadAdmobNative(binding.nativeAd, DeferredAction(this, 13))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        AppUtils.applyInsetPadding(binding.root, true, 5)

        face1Path = intent?.getStringExtra("face1") ?: ""
        face2Path = intent?.getStringExtra("face2") ?: ""
        clothType = intent?.getStringExtra("clothType") ?: "upper_body"
        // Both photos are required, so a missing extra ends the screen before any network work
        // starts.
        if (face1Path.isEmpty() || face2Path.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid photo selection")
            finish()
            return
        }

        // Runs on IO because it does network calls and content-resolver reads, and the results are
        // posted back on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val uploadItems = requestUploadUrls()
            // Items come back in request order, so index 0 is the person photo and index 1 the
            // clothing photo. Fewer than two items aborts.
            val personItem = uploadItems?.getOrNull(0)
            val clothItem = uploadItems?.getOrNull(1)
            if (personItem == null || clothItem == null) {
                showError()
                return@launch
            }
            // The clothing upload is skipped if the person upload already failed.
            if (!uploadImageFromUri(personItem.uploadUrl, face1Path) ||
                !uploadImageFromUri(clothItem.uploadUrl, face2Path)
            ) {
                showError()
                return@launch
            }
            startClothesChange(personItem.url, clothItem.url)
        }

    }


    private suspend fun startClothesChange(face1: String, face2: String) {
        try {
            val assets = ClothesAssets(face1, face2, clothType)
            val request = ClothesChangeRequest(assets = assets)
            val response = ApiClient.api().generateClothes(request)
            val imageId = response.id ?: return
            waitForImageProject(imageId)

        } catch (e: Exception) {
            showError()
        }
    }


    /**
     * Any failure yields null, which the caller treats the same as a short item list.
     */
    private suspend fun requestUploadUrls() = try {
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

    private suspend fun saveBitmapAndUpload(bitmap: Bitmap) {
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        val saveFile = AppUtils.saveAiOutputBitmap(
            this, bitmap,
            fileName,
            Bitmap.CompressFormat.JPEG
        )
        if (saveFile != null) {
            withContext(Dispatchers.Main) {
                setResult(RESULT_OK, Intent().setData(Uri.fromFile(saveFile)))
                finish()
            }
        } else {
            showError()
        }
    }

    /**
     * Reads the whole image into memory. Returns false when the stream cannot be opened or the
     * upload throws.
     */
    private suspend fun uploadImageFromUri(uploadUrl: String, uri: String): Boolean {
        return try {
            val input = contentResolver.openInputStream(Uri.parse(uri))
            val bytes = input?.use { it.readBytes() }
            if (bytes == null) return false

            val body = bytes.toRequestBody("application/octet-stream".toMediaType())
            ApiClient.api().uploadFile(uploadUrl, body)
            true
        } catch (e: Exception) {
            false
        }
    }


    fun detectFaces(bitmap: Bitmap, onFacesDetected: (List<Any?>) -> Unit) {
        val image = VisionImageFactory.fromBitmap(bitmap)
        faceDetector.process(image)
            .addOnSuccessListener(SuccessCallbackListener(5, FacesDetectedCallback(1, onFacesDetected)))
            .addOnFailureListener(FailureHandler(this, 18))
    }



    /**
     * With the defaults of 8 attempts and 7000 ms, polls run at 7 s, 14 s, up to 56 s, and the
     * error fires after a final wait, at about 63 s.
     */
    suspend fun waitForImageProject(imageId: String) {
        try {
            val maxAttempts = AppSettings.getAdManager().appDetails.apiLoopMaxCount ?: 8
            val delayMs = AppSettings.getAdManager().appDetails.apiLoopDelayMillis ?: 7000L
            var attempts = 0

            // Wait once before the first status request
            delay(delayMs)

            while (attempts < maxAttempts) {
                val response = ApiClient.api().getImageProject(imageId)

                // Any other status, such as still processing, falls through and uses up one
                // attempt.
                when {
                    response.status == "complete" && !response.downloads.isNullOrEmpty() -> {
                        // Only the first download entry is used.
                        val url = response.downloads[0].url
                        val file = AppUtils.downloadAiImage(this, url)

                        if (file != null) {
                            // setResult and finish are called on Main, after the file is written
                            // on IO.
                            withContext(Dispatchers.Main) {
                                setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
                                finish()
                            }
                        } else {
                            showError()
                        }
                        return
                    }

                    response.status == "error" || response.status == "canceled" -> {
                        val error = response.error?.message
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
     * Finishes without setting a result, so the caller gets RESULT_CANCELED.
     */
    private fun showError() {
        AppUtils.runInBackground {
            finish()
        }
    }


}
