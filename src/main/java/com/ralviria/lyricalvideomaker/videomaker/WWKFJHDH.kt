package com.ralviria.lyricalvideomaker.videomaker

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.galberio.util.AppUtils
import app.handlers.BaseActivity
import app.handlers.DeferredAction
import app.handlers.GalbeRioResultCoroutine
import app.handlers.GalbeRioUploadCoroutine
import app.handlers.OpenEditorCoroutine
import app.handlers.galbeRioCoroutine
import app.network.ApiClient
import app.settings.AppSettings
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FaceSwapAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FaceSwapRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import databinding.ProcessingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The face-swap processor (GalbeRioActivity2): the face of "face1" is put on the photo "face2"
 * (as the on-device paste, GalbeRioAction variant 2, does).
 * GalbeRioUploadCoroutine runs the gate and the upload; the result opens in the image viewer.
 */
class WWKFJHDH : BaseActivity() {
    lateinit var binding: ProcessingBinding
    var face1Path: String = ""
    var face2Path: String = ""
    private val faceDetector = FaceDetection.getClient(FaceDetectorOptions.Builder().build())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNavWhite(binding.root)
        AppSettings.getAdManager().loadAdmobNative(binding.nativeAd, DeferredAction(this, 14))
        AppUtils.applyInsetPadding(binding.root, true)

        face1Path = intent?.getStringExtra("face1") ?: ""
        face2Path = intent?.getStringExtra("face2") ?: ""
        if (face1Path.isEmpty() || face2Path.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid photo selection")
            finish()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            GalbeRioUploadCoroutine(this@WWKFJHDH).run()
        }
    }

    /** Faces found in [bitmap] go to [onFacesDetected]; a failed detection takes the fallback. */
    fun detectFaces(bitmap: Bitmap, onFacesDetected: (Any?) -> Unit) {
        faceDetector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { faces -> onFacesDetected(faces) }
            .addOnFailureListener { showError(this) }
    }

    override fun onDestroy() {
        faceDetector.close()
        super.onDestroy()
    }

    /** Polls the project apiLoopMaxCount times, apiLoopDelayMillis apart; complete → download → viewer. */
    suspend fun pollResult(projectId: String) {
        try {
            val maxAttempts = AppSettings.getAdManager().appDetails.apiLoopMaxCount ?: 8
            val delayMs = AppSettings.getAdManager().appDetails.apiLoopDelayMillis ?: 7000L
            var attempts = 0
            delay(delayMs)
            while (attempts < maxAttempts) {
                val response = ApiClient.api().getImageProject(projectId)
                if (response.status == "complete" && !response.downloads.isNullOrEmpty()) {
                    val file = AppUtils.downloadAiImage(this, response.downloads[0].url)
                    if (file == null) {
                        showError(this)
                    } else {
                        withContext(Dispatchers.Main) { GalbeRioResultCoroutine(this@WWKFJHDH, file).run() }
                    }
                    return
                }
                if (response.status == "error" || response.status == "canceled") {
                    showError(this)
                    return
                }
                attempts++
                delay(delayMs)
            }
            showError(this)
        } catch (e: Exception) {
            showError(this)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** Two JPEG upload slots, in order for face1 and face2; null on any failure. */
        @JvmStatic
        suspend fun requestUploadUrls(host: WWKFJHDH) = try {
            ApiClient.api().getUploadUrls(
                UploadUrlRequest(listOf(FileUploadItem("image", "jpeg"), FileUploadItem("image", "jpeg")))
            ).items
        } catch (e: Exception) {
            null
        }

        /** Uploads the photo behind [uri]; false when it can't be read or the upload throws. */
        @JvmStatic
        suspend fun uploadFromUri(host: WWKFJHDH, uploadUrl: String, uri: String): Boolean = try {
            val bytes = host.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
            if (bytes == null) {
                false
            } else {
                ApiClient.api().uploadFile(uploadUrl, bytes.toRequestBody("application/octet-stream".toMediaType()))
                true
            }
        } catch (e: Exception) {
            false
        }

        /** Starts the face-swap project on the uploaded files (face1's face on face2) and polls it. */
        @JvmStatic
        suspend fun startGalbeRio(host: WWKFJHDH, face1: String, face2: String) {
            try {
                val response = ApiClient.api().createFaceSwap(FaceSwapRequest(FaceSwapAssets(face2, face1)))
                val id = response.id
                if (id == null) showError(host) else host.pollResult(id)
            } catch (e: Exception) {
                showError(host)
            }
        }

        /** Saves the on-device result to AiOutput and opens it in the viewer. */
        @JvmStatic
        suspend fun saveBitmap(host: WWKFJHDH, bitmap: Bitmap) {
            val file = AppUtils.saveAiOutputBitmap(host, bitmap, "IMG_${System.currentTimeMillis()}.jpg", Bitmap.CompressFormat.JPEG)
            if (file == null) {
                showError(host)
            } else {
                withContext(Dispatchers.Main) { OpenEditorCoroutine(host, file, null).invokeSuspend(Unit) }
            }
        }

        /** The fallback: the first photo is copied and opened in the viewer. */
        @JvmStatic
        fun showError(host: WWKFJHDH) {
            AppUtils.runInBackground { galbeRioCoroutine(host) }
        }
    }
}
