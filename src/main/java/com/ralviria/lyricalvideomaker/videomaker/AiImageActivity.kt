package com.ralviria.lyricalvideomaker.videomaker

import app.ads.AdManager
import app.ads.PurchaseManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.ImageProjectResponse
import databinding.AiImageBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.network.PixabayClientHolder
import okhttp3.ResponseBody
import app.handlers.BaseActivity
import app.galberio.util.AppUtils
import app.handlers.imageGenerationCoroutine
import app.handlers.OpenAiImageEditorWithOptionalFile
import app.handlers.openImagePreview
import java.io.File
import java.io.FileOutputStream

class AiImageActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: AiImageBinding
    var prompt: String = ""
    var orientation: String = "square"
    /**
     * This callback stays enabled for the whole screen, so system back cannot leave while waiting.
     * The screen closes only through finish().
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are ignored on this screen
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = AiImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setNavWhite(binding.root)

        // Show native ad
        val adManager: AdManager = App.instance.adManager
        adManager.loadAdmobNative(binding.nativeAd) { }

        onBackPressedDispatcher.addCallback(this, backPressCallback)
        AppUtils.applyInsetPadding(binding.root, true)

        // Retrieve parameters from intent
        prompt = intent?.getStringExtra("prompt") ?: ""
        orientation = intent?.getStringExtra("orientation") ?: "square"

        // An empty prompt closes the screen without opening the preview.
        if (prompt.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid prompt")
            finish()
        } else {

            // Purchased users skip the quota check, and the project is created 3 s later.
            if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
                mainHandler.postDelayed({
                    lifecycleScope.launch(Dispatchers.IO) {
                        imageGenerationCoroutine()
                    }
                }, 3000)

            } else {
                // Free users are limited by the number of directories under "IMGGEN". A null quota
                // becomes 0, so any count of zero or more sends the user to the placeholder.
                val imageCount = AppUtils.countDirectories("IMGGEN")
                val quota = App.instance.adManager.config.imageGenerateQuota ?: 0
                if (imageCount >= quota) {
                    // Quota used up: show a bundled image after a delay
                    mainHandler.postDelayed({
                        lifecycleScope.launch(Dispatchers.IO) {
                            loadPlaceholderImage()
                        }
                    }, 10000)
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        imageGenerationCoroutine()
                    }
                }
            }
        }
    }

    /**
     * Returns null on a non-success response, a missing body or any exception.
     */
    suspend fun downloadResultFile(taskId: String): File? {
        return try {
            val resultResponse = PixabayClientHolder.api.download(taskId)
            if (resultResponse.isSuccessful) {
                resultResponse.body()?.let { body -> saveImageFile(body) }
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Every outcome except a completed, downloaded image ends in loadPlaceholderImage, so the
     * preview always opens. With the defaults of 8 checks and 7000 ms, the fallback
     * comes after about 7000 + 8 × 7000 = 63000 ms plus request time.
     */
    suspend fun pollImageProject(taskId: String) {
        try {
            val config = App.instance.adManager.config
            // Null config values fall back to 8 checks and 7000 ms.
            val maxRetries = config.apiLoopMaxCount ?: 8
            val intervalMs = config.apiLoopDelayMillis ?: 7000L
            var attempts = 0

            // Wait one interval before the first check
            delay(intervalMs)

            while (attempts < maxRetries) {
                val response: ImageProjectResponse = ApiClient.service.getImageProject(taskId)
                val status = response.status

                // A "complete" status with a null or empty downloads list is treated as still
                // pending and is checked again.
                if (status == "complete" && !response.downloads.isNullOrEmpty()) {
                    val downloadUrl = response.downloads[0].url
                    val file = AppUtils.downloadAiImage(this, downloadUrl)

                    // A failed download is not retried. It falls back to the placeholder.
                    if (file != null) {
                        withContext(Dispatchers.Main) {
                            // Count the IMGGEN quota folder and open the generated image in the preview
                            openImagePreview(file)
                        }
                    } else {
                        loadPlaceholderImage()
                    }
                    return
                } else if (status == "error" || status == "canceled") {
                    loadPlaceholderImage()
                    return
                }

                attempts++
                delay(intervalMs)
            }

            // Polling ran out of attempts
            loadPlaceholderImage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On any failure fall back to a bundled image
            loadPlaceholderImage()
        }
    }

    // Picks one of the bundled sample images, saves it to AiOutput and opens it in the preview
    suspend fun loadPlaceholderImage() {
        val placeholderUris = listOf(
            "android.resource://$packageName/${R.drawable.placeholder_1}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_2}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_3}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_4}".toUri()
        )
        val randomUri = placeholderUris.shuffled().random()
        val placeholderFile = AppUtils.loadBitmapFromUri(this, randomUri)?.let { AppUtils.saveAiOutputBitmap(this, it, "IMG_${System.currentTimeMillis()}.jpg", Bitmap.CompressFormat.JPEG) }
        // Starting the preview and finish must run on the main thread, and this code runs on Dispatchers.IO.
        withContext(Dispatchers.Main) {
            OpenAiImageEditorWithOptionalFile(this@AiImageActivity, placeholderFile, null).invokeSuspend(Unit)
        }
    }

    private fun saveImageFile(body: ResponseBody?): File? {
        return try {
            val directory = File(externalCacheDir, "AiOutput")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // Names come from a millisecond timestamp, so two saves in the same millisecond write
            // to the same file.
            val fileName = "IMG_${System.currentTimeMillis()}.jpg"
            val file = File(directory, fileName)

            val input = body?.byteStream()
            input?.use { source ->
                val output = FileOutputStream(file)
                output.use { target ->
                    source.copyTo(target)
                }
            }

            file
        } catch (e: Exception) {
            null
        }
    }

}
