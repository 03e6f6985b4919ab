/*
 * Hosts a screen that takes a photo path from the "face1" intent extra, builds its views by hand,
 * loads a native ad and then hands off to ProfessionalUploadCoroutine on the IO dispatcher. The
 * public suspend helpers cover a remote round trip: fetching upload URLs, sending image bytes,
 * asking for a headshot, polling the resulting project and opening a downloaded or saved file in
 * an editor on the main thread. Failures in generateHeadshot, pollProject and saveBitmapAndOpen
 * end in showError, while requestUploadUrls and uploadImage report failure through null or false.
 * The face detector lives as long as the activity and is closed in onDestroy.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import app.bindingutils.ViewBindingUtils as ViewBindings
import app.ads.AdManager
import app.network.ApiClient
import app.galberio.util.AppUtils
import app.handlers.BaseActivity
import app.handlers.LaunchEditorAction
import app.handlers.LoadPhotoFileCoroutine
import app.handlers.OpenPhotoEditorCoroutine
import app.handlers.ProfessionalUploadCoroutine
import callbacks.FailureHandler
import com.facebook.ads.NativeAdLayout
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.HeadshotAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.HeadshotRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import app.settings.AppSettings
import app.databinding.ActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ProfessionalPhotoMakingActivity : BaseActivity() {
    /**
     * Empty until onCreate reads the extra; onCreate finishes the activity when it stays empty.
     */
    var face1Path = ""
    /**
     * Built with default options, used by processImage and released in onDestroy.
     */
    val faceDetector: FaceDetector = FaceDetection.getClient(FaceDetectorOptions.Builder().build())
    /**
     * Enabled from the start with an empty handler, so once registered in onCreate a system back
     * press is consumed and does nothing.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    lateinit var binding: ActivityBinding

    /**
     * Shows nothing itself: it only schedules LoadPhotoFileCoroutine through
     * AppUtils.runInBackground, and is the shared fallback for the helpers below.
     */
    fun showError() {
        AppUtils.runInBackground { LoadPhotoFileCoroutine(this).run() }
    }

    suspend fun generateHeadshot(imagePath: String) {
        try {
            // Exceptions from the request are caught below and routed to showError, so callers of
            // this function do not receive them.
            val response = ApiClient.getApi().createHeadshot(HeadshotRequest(assets = HeadshotAssets(imagePath)))
            val id = response.id
            // Polling starts only when the server returned a project id; else the user's photo shows.
            if (id != null) {
                pollProject(id)
            } else {
                showError()
            }
        } catch (e: Exception) {
            showError()
        }
    }

    /**
     * Asks for one upload slot for a single jpeg image and returns the server's items, or null
     * when the call throws, so callers must check for null.
     */
    suspend fun requestUploadUrls() = try {
        ApiClient.getApi().getUploadUrls(UploadUrlRequest(listOf(FileUploadItem("image", "jpeg")))).items
    } catch (e: Exception) {
        null
    }

    suspend fun saveBitmapAndOpen(bitmap: Bitmap) {
        val file = AppUtils.saveBitmap(
            this,
            bitmap,
            "IMG_${System.currentTimeMillis()}.jpg",
            Bitmap.CompressFormat.JPEG
        )
        // A null result from saveBitmap means the save failed and falls through to showError.
        if (file != null) {
            // The editor coroutine works with the UI, so it runs on Main even when this function
            // is called from IO.
            withContext(Dispatchers.Main) { OpenPhotoEditorCoroutine(this@ProfessionalPhotoMakingActivity, file, null).invokeSuspend(Unit) }
        } else {
            showError()
        }
    }

    suspend fun uploadImage(uploadUrl: String, uri: String): Boolean {
        try {
            // A null stream yields false without any network call; the whole file is read into
            // memory before upload.
            val bytes = contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
                ?: return false
            val body = bytes.toRequestBody("application/octet-stream".toMediaType())
            // Only a thrown exception counts as failure; the response is not inspected, so true
            // means the call returned.
            ApiClient.getApi().uploadFile(uploadUrl, body)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    // Polls the generation project until it completes, fails or the attempt limit is reached.
    suspend fun pollProject(projectId: String) {
        try {
            // With the defaults of 8 attempts and 7000 ms: one delay before the loop plus one
            // after each of the 8 attempts gives 9 × 7 s = 63 s of waiting before the final
            // showError.
            val maxCount = AppSettings.get().config.apiLoopMaxCount ?: 8
            val delayMillis = AppSettings.get().config.apiLoopDelayMillis ?: 7000L
            delay(delayMillis)
            var attempt = 0
            while (attempt < maxCount) {
                val response = ApiClient.getApi().getImageProject(projectId)
                // A complete status with no downloads is not terminal, so polling continues; only
                // the first download is used.
                if (response.status == "complete" && !response.downloads.isNullOrEmpty()) {
                    val file = AppUtils.downloadFile(this, response.downloads[0].url)
                    if (file != null) {
                        withContext(Dispatchers.Main) { LaunchEditorAction(this@ProfessionalPhotoMakingActivity, file).launch() }
                    } else {
                        showError()
                    }
                    return
                }
                // Any other status just counts as an attempt and waits another delay.
                if (response.status == "error" || response.status == "canceled") {
                    showError()
                    return
                }
                attempt++
                delay(delayMillis)
            }
            showError()
        } catch (e: Exception) {
            showError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Views are resolved one id at a time; missingId is set before each lookup so the
        // exception at the end names the first id that was not found.
        val view = layoutInflater.inflate(2131427360, null, false)
        var missingId = 2131230963
        val adLayout = ViewBindings.findChildViewById<NativeAdLayout>(view, 2131230963)
        if (adLayout != null) {
            missingId = 2131230982
            if (ViewBindings.findChildViewById<ImageView>(view, 2131230982) != null) {
                missingId = 2131231015
                if (ViewBindings.findChildViewById<CardView>(view, 2131231015) != null) {
                    // The cast runs only after the first three lookups succeed; a root that is not
                    // a ScrollView throws ClassCastException instead.
                    val root = view as ScrollView
                    missingId = 2131231127
                    val nativeAd = ViewBindings.findChildViewById<NativeTemplateView>(view, 2131231127)
                    if (nativeAd != null) {
                        missingId = 2131231208
                        val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131231208)
                        if (adContainer != null) {
                            missingId = 2131231366
                            if (ViewBindings.findChildViewById<TextView>(view, 2131231366) != null) {
                                binding = ActivityBinding(root, adLayout, nativeAd, adContainer)
                                setContentView(binding.root)

                                setNavWhite(binding.root)

                                AdManager.loadAdmobNative(AppSettings.get(), binding.nativeAd) {
                                }
                                // Registered with this activity as lifecycle owner, so the
                                // callback is removed when the activity is destroyed.
                                onBackPressedDispatcher.addCallback(this, backCallback)
                                AppUtils.applyInsetPadding(binding.root, true)
                                face1Path = intent?.getStringExtra("face1") ?: ""
                                // A missing and an empty extra both end here; returning right
                                // after finish keeps the upload coroutine from starting.
                                if (face1Path.isEmpty()) {
                                    AppUtils.showLongToast(this, "Can't found valid photo selection")
                                    finish();return
                                }
                                // Launched in lifecycleScope, so it is cancelled when the activity
                                // is destroyed.
                                lifecycleScope.launch(Dispatchers.IO) { ProfessionalUploadCoroutine(this@ProfessionalPhotoMakingActivity).run() }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun processImage(bitmap: Bitmap, function: (List<Face>) -> Unit) {
        // Rotation 0 means the bitmap is analysed as it is stored.
        val visionImage = InputImage.fromBitmap(bitmap, 0)
        // Results arrive asynchronously: function gets the detected faces, possibly an empty list,
        // and failures go to FailureHandler instead of function.
        faceDetector.process(visionImage)
            .addOnSuccessListener { faces -> function(faces) }
            .addOnFailureListener(FailureHandler(this, 15))
    }

    override fun onDestroy() {
        // After this, processImage must not be called, since the detector is released.
        faceDetector.close()
        super.onDestroy()
    }

    companion object {
        const val AI_FLAGS_NONE = 0
    }
}
