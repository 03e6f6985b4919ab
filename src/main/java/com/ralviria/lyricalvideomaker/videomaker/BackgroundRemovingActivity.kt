/*
 * Tries to replace the background of the photo whose URI arrives in the "face1" extra by calling a
 * remote API, and falls back to loadImageInBackground whenever a step fails. When the flag is not
 * enabled and the quota is not used up, onCreate starts an IO coroutine that runs
 * requestUploadItems, then uploadImage, then removeBackground, which hands off to
 * pollProjectResult. pollProjectResult downloads the finished image and runs
 * BackgroundRemovingResultCoroutine on the main thread. Purchased users and users over the quota
 * skip the network and get a BackgroundRemovingTask posted after a delay. The steps share face1
 * and this activity instance.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope

import app.ads.AdManager
import app.ads.PurchaseManager
import app.galberio.util.AppUtils
import app.handlers.IgnoreBackPressCallback
import app.handlers.BackgroundRemovingResultCoroutine
import app.handlers.BackgroundRemovingTask
import app.handlers.BaseActivity
import app.handlers.OpenEditorForBackgroundRemoval
import app.handlers.DeferredAction
import app.handlers.FileNameUtil
import app.handlers.loadImageCoroutine

import databinding.BackgroundRemovingBinding

import app.network.ApiClient

import app.settings.adManager

import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.PhotoBgRemoveAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.PhotoBgRemoveRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class BackgroundRemovingActivity : BaseActivity() {
    lateinit var binding: BackgroundRemovingBinding

    /**
     * Holds the selected photo's URI string, which uploadImage later parses. An empty value means
     * there is no selection, and onCreate finishes the activity.
     */
    var face1: String = ""

    /**
     * Registered with the back-press dispatcher in onCreate, bound to this activity's lifecycle.
     */
    val backPressCallback = IgnoreBackPressCallback(true, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = BackgroundRemovingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setNavWhite(binding.root)
        AdManager.loadAdmobNative(App.prefs.adManager(), binding.nativeAd,
            onLoadedAction = DeferredAction(this, 1)
        )

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        AppUtils.applyInsetPadding(binding.root, true)

        // A null intent and a missing extra both become an empty string, so the single check below
        // catches both.
        face1 = intent?.getStringExtra("face1") ?: ""

        if (face1.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid photo selection")
            // The return keeps the rest of onCreate from starting work after finish has been
            // requested.
            finish()
            return
        }

        // When the purchase flag is on, quota counting and the network path are skipped, and task
        // 0 is posted after 3000 ms.
        if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            mainHandler.postDelayed(
                BackgroundRemovingTask(this, 0), 3000
            )
        } else {
            // Compares the number of "BGRMVR" directories to the configured quota, and a null
            // quota counts as 0. For example, 3 directories against a quota of 5 take the network
            // path, while 5 against 5, or any count against a null quota, post task 1 after 10000
            // ms.
            val count = AppUtils.countDirectories("BGRMVR")
            val total = App.prefs.adManager().appDetails.bgRemoveQuota ?: 0
            if (count >= total) {
                mainHandler.postDelayed(
                    BackgroundRemovingTask(this, 1), 10000
                )
            } else {
                // Runs on the IO dispatcher because it does network calls and reads file bytes. A
                // null response, a failed upload, a missing file_path and a thrown exception each
                // end in loadImageInBackground.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val response = requestUploadItems(this@BackgroundRemovingActivity)
                        // Only the first item is used, matching the single item requested, and an
                        // empty or null list falls back.
                        val item = response?.firstOrNull() ?: run {
                            loadImageInBackground(this@BackgroundRemovingActivity)
                            return@launch
                        }

                        val uploadOk = uploadImage(
                            this@BackgroundRemovingActivity,
                            item.upload_url.toString(),
                            face1
                        )
                        if (!uploadOk) {
                            loadImageInBackground(this@BackgroundRemovingActivity)
                            return@launch
                        }

                        // The server-side file_path becomes the asset for the removal request, and
                        // a null path falls back instead.
                        item.file_path?.let { path ->
                            removeBackground(this@BackgroundRemovingActivity, path)
                        } ?: loadImageInBackground(this@BackgroundRemovingActivity)
                    } catch (e: Exception) {
                        loadImageInBackground(this@BackgroundRemovingActivity)
                    }
                }
            }
        }
    }

    suspend fun removeBackground(ctx: BackgroundRemovingActivity, path: String) {
        try {
            val request = PhotoBgRemoveRequest(
                assets = PhotoBgRemoveAssets(path))
            val api = ApiClient.getService()
            val response = api.removeBackground(request)
            // Without a project id there is nothing to poll, so the user's photo is shown.
            val projectId = response.id ?: return loadImageInBackground(ctx)
            // Called on ctx; from onCreate, ctx is this same activity.
            ctx.pollProjectResult(projectId)
        } catch (e: Exception) {
            loadImageInBackground(ctx)
        }
    }

    /**
     * Writes the bitmap as a PNG with a timestamped "IMG_" name, then switches to Main to open the
     * editor. If the save returns null, it falls back instead.
     */
    suspend fun saveBitmapAndOpen(activity: BackgroundRemovingActivity, bitmap: Bitmap) {
        val saveFile = AppUtils.saveAiOutputBitmap(
            activity,
            bitmap,
            FileNameUtil.buildName("IMG_", ".png", System.currentTimeMillis()),
            Bitmap.CompressFormat.PNG
        )
        if (saveFile != null) {
            withContext(Dispatchers.Main) { OpenEditorForBackgroundRemoval(activity, saveFile, null).invokeSuspend(Unit) }
        } else {
            loadImageInBackground(activity)
        }
    }

    /**
     * Any exception becomes null, so the caller's firstOrNull handles a failure and an empty list
     * the same way.
     */
    suspend fun requestUploadItems(ctx: BackgroundRemovingActivity) =
        try {
            val body = UploadUrlRequest(
                items = listOf(
                    FileUploadItem(
                        category = "image",
                        ext = "jpeg",
                    )
                )
            )

            ApiClient.getService().getUploadUrls(body).items
        } catch (e: Exception) {
            null
        }

    suspend fun uploadImage(
        activity: BackgroundRemovingActivity,
        url: String,
        imagePath: String
    ): Boolean {
        return try {
            val uri = Uri.parse(imagePath)
            // Reads the whole file into memory, and use closes the stream. A null stream returns
            // false without uploading.
            val fileBytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return false
            val requestFileBody = fileBytes.toRequestBody("application/octet-stream".toMediaType())
            // The upload's response is not inspected, so success here only means the call did not
            // throw.
            ApiClient.getService().uploadFile(url, requestFileBody)
            true
        } catch (e: Exception) {
            false
        }
    }

    // Polls the project status until it completes, fails or the retry limit is reached.
    suspend fun pollProjectResult(projectId: String) {
        var retryCount = 0
        val maxRetries: Int
        try {
            // With the defaults, the poll waits 7000 ms first and 7000 ms after each unfinished
            // poll. That gives 8 polls and up to 7000 + 8 × 7000 = 63000 ms of waiting before the
            // fallback.
            maxRetries = App.prefs.adManager().appDetails.apiLoopMaxCount ?: 8
            val delayMillis = App.prefs.adManager().appDetails.apiLoopDelayMillis ?: 7000L

            delay(delayMillis)

            while (retryCount < maxRetries) {
                val response = ApiClient.getService().getImageProject(projectId)
                // A "complete" status with no downloads is not treated as done, so it counts as a
                // retry and polling continues.
                if (response.status == "complete" && !response.downloads.isNullOrEmpty()) {
                    val imageUrl = response.downloads.first().url
                    val downloadedFile = AppUtils.downloadAiImage(
                        this@BackgroundRemovingActivity, imageUrl
                    )

                    if (downloadedFile != null) {
                        withContext(
                            Dispatchers.Main) {
                            // The result is handled on the main thread.
                            BackgroundRemovingResultCoroutine(
                                this@BackgroundRemovingActivity,
                                downloadedFile
                            ).run()
                        }
                    } else {
                        loadImageInBackground(this@BackgroundRemovingActivity)
                    }
                    return
                }

                // Any status other than these two and a finished "complete" keeps polling.
                if (response.status == "error" || response.status == "canceled") {
                    loadImageInBackground(this@BackgroundRemovingActivity)
                    return
                }

                retryCount++
                delay(delayMillis)
            }

            // Reached only when the retries run out without a terminal status.
            loadImageInBackground(this@BackgroundRemovingActivity)
        } catch (e: Exception) {
            loadImageInBackground(this@BackgroundRemovingActivity)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun loadImageInBackground(activity: BackgroundRemovingActivity) {
            AppUtils.runInBackground { loadImageCoroutine(activity) }
        }
    }
}
