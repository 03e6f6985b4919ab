package com.ralviria.lyricalvideomaker.videomaker

import app.ads.AdManager
import app.ads.PurchaseManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.ImageProjectResponse
import databinding.AiImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import network.PixabayClientHolder
import okhttp3.ResponseBody
import app.handlers.BaseActivity
import app.galberio.util.AppUtils
import java.io.File
import java.io.FileOutputStream

class AiImageActivity : BaseActivity() {

    private lateinit var binding: AiImageBinding
    private var prompt: String = ""
    private var orientation: String = "square"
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
        AppUtils.applyInsetPadding(binding.root, true, 5)

        // Retrieve parameters from intent
        val extras = intent

        prompt = extras?.getStringExtra("prompt") ?: ""
        orientation = extras?.getStringExtra("orientation") ?: "square"

        // finish() without setResult leaves the caller with the default RESULT_CANCELED.
        if (prompt.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid prompt")
            finish()
        } else {

            // Purchased users skip the quota check, and polling starts 3 s later.
            if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
                Handler(Looper.getMainLooper()).postDelayed({
                    lifecycleScope.launch(Dispatchers.IO) {
                        pollImageProject(prompt)
                    }
                }, 3000)

            } else {
                // Free users are limited by the number of directories under "IMGGEN". A null quota
                // becomes 0, so any count of zero or more sends the user to the placeholder.
                val imageCount = AppUtils.countDirectories("IMGGEN")
                val quota = App.instance.adManager.config.imageGenerateQuota ?: 0
                if (imageCount >= quota) {
                    // Quota used up: show a bundled image after a delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        lifecycleScope.launch(Dispatchers.IO) {
                            loadPlaceholderImage()
                        }
                    }, 10000)
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        pollImageProject(prompt)
                    }
                }
            }
        }
    }

    /**
     * Returns null on a non-success response, a missing body or any exception.
     */
    private suspend fun downloadResultFile(taskId: String): File? {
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
     * caller always receives RESULT_OK. With the defaults of 8 checks and 7000 ms, the fallback
     * comes after about 7000 + 8 × 7000 = 63000 ms plus request time.
     */
    private suspend fun pollImageProject(taskId: String) {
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
                            // Hand the generated image back to the caller
                            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
                            finish()
                        }
                    } else {
                        loadPlaceholderImage()
                    }
                    return
                } else if (status == "error" || status == "canceled") {
                    val errorMessage = response.error?.message
                    loadPlaceholderImage()
                    return
                }

                attempts++
                delay(intervalMs)
            }

            // Polling ran out of attempts
            loadPlaceholderImage()
        } catch (e: Exception) {
            // On any failure fall back to a bundled image
            loadPlaceholderImage()
        }
    }

    // Picks one of the bundled sample images and hands it back to the caller
    private suspend fun loadPlaceholderImage() {
        val placeholderUris = listOf(
            "android.resource://$packageName/${R.drawable.placeholder_1}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_2}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_3}".toUri(),
            "android.resource://$packageName/${R.drawable.placeholder_4}".toUri()
        )
        val randomUri = placeholderUris.shuffled().random()
        val placeholderFile = AppUtils.loadBitmapFromUri(this, randomUri)
        // setResult and finish must run on the main thread, and this code runs on Dispatchers.IO.
        withContext(Dispatchers.Main) {
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(placeholderFile)))
            finish()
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
            val output = FileOutputStream(file)
            input?.use { source ->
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
