/*
 * Runs a waiting screen with a native ad for a prompt passed in the launching intent. If the
 * IS_PURCHASED flag is set, it posts SubscriptionRunnable with argument 0 after 3 seconds;
 * otherwise it posts argument 1 after 10 seconds. An empty or absent prompt shows a toast and
 * finishes before anything is posted. Two suspend helpers write a timestamped mp4 into an AiOutput
 * folder in the external cache. requestVideoFile downloads one through the PixabayClientHolder
 * service and saves it with saveResponseToFile. copyResourceVideoToCache copies a randomly chosen
 * bundled raw video, then calls OpenAiVideoEditorWithOptionalFile on the main dispatcher.
 */
package com.ralviria.lyricalvideomaker.videomaker

import app.handlers.IgnoreBackPressCallback
import app.handlers.BaseActivity
import app.handlers.OpenAiVideoEditorWithOptionalFile
import app.handlers.SubscriptionRunnable
import app.handlers.DeferredAction
import app.ads.PurchaseManager
import app.databinding.ActivityBinding
import app.network.PixabayClientHolder
import app.galberio.util.AppUtils
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.cardview.widget.CardView
import androidx.core.net.toUri
import viewutil.ViewBindingUtils
import com.facebook.ads.NativeAdLayout
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView
import app.settings.AppSettings
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Reads a prompt from the launching intent. After a delay it hands over to SubscriptionRunnable,
 * with a native ad shown in the meantime.
 */
class QQSDKJKD : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var binding: ActivityBinding
    /**
     * Empty until onCreate reads the "prompt" extra; it stays empty only on the path where the
     * activity finishes at once.
     */
    var prompt: String = ""

    // Downloads the video at the given URL into the cache; null on any failure
    suspend fun requestVideoFile(videoUrl: String): File? {
        // A non-successful response and any exception thrown by the call or the save both end as
        // null, so callers only ever see a File or null.
        return try {
            val response = PixabayClientHolder.getService().downloadVideo(videoUrl)
            
            if (response.isSuccessful) {
                // A successful response with a null body also returns null, and no file is
                // created.
                val body = response.body() ?: return null
                saveResponseToFile(body)
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * With a null body, nothing is copied, yet the outputFile path is still returned even though
     * the file may not exist on disk.
     */
    fun saveResponseToFile(body: ResponseBody?): File? {
        return try {
            val outputDir = File(externalCacheDir, "AiOutput")
            if (!outputDir.exists()) {
                outputDir.mkdirs()
            }
            // Every call writes a new timestamped file, and earlier files in AiOutput are left
            // where they are.
            val outputFile = File(outputDir, "VID_${System.currentTimeMillis()}.mp4")

            val inputStream = body?.byteStream()
            // Both use blocks close their streams even if copyTo throws; the exception then
            // reaches the catch, and the method returns null, leaving any partly written file
            // behind.
            inputStream?.use { input ->
                val outputStream = FileOutputStream(outputFile)
                outputStream.use { output ->
                    input.copyTo(output, DEFAULT_BUFFER_SIZE)
                }
            }
            outputFile
        } catch (_: Exception) {
            null
        }
    }

    // Copies one of the bundled sample videos into the cache, then continues on the main thread
    suspend fun copyResourceVideoToCache() {
        val videoResources = listOf(
            "android.resource://${packageName}/${R.raw.hello}".toUri(),
            "android.resource://${packageName}/${R.raw.nature}".toUri(),
            "android.resource://${packageName}/${R.raw.portrait_tool}".toUri(),
            "android.resource://${packageName}/${R.raw.square}".toUri()
        )
        // The list always holds four URIs, so random() cannot throw NoSuchElementException.
        val selectedUri = videoResources.random()
        val copiedFile = try {
            val outputDir = File(externalCacheDir, "AiOutput")
            if (!outputDir.exists()) {
                outputDir.mkdirs()
            }
            val outputFile = File(outputDir, "VID_${System.currentTimeMillis()}.mp4")
            // If openInputStream returns null, nothing is copied, but the path is still kept as
            // copiedFile.
            val inputStream = contentResolver.openInputStream(selectedUri)
            inputStream?.use { input ->
                val outputStream = FileOutputStream(outputFile)
                outputStream.use { output ->
                    input.copyTo(output, DEFAULT_BUFFER_SIZE)
                }
            }
            outputFile
        } catch (_: Exception) {
            null
        }
        // copiedFile is passed on unchanged, so the next step gets null when the copy threw.
        withContext(Dispatchers.Main) { OpenAiVideoEditorWithOptionalFile(this@QQSDKJKD, copiedFile, null).invokeSuspend(Unit) }
    }
    /**
     * Created with the activity; onCreate registers it with this activity as lifecycle owner, so
     * the dispatcher drops it once the activity is destroyed.
     */
    val backCallback = IgnoreBackPressCallback(true, 4)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(2131427493, null, false)

        // Bind the layout's views, failing on the first required one that is missing
        val nativeAdLayout = ViewBindingUtils.findChildViewById(view, 2131230963) as NativeAdLayout?
            ?: throw missingViewError(view, 2131230963)
        // This view, and the ImageView, CardView and TextView checked below, are looked up only so
        // that a missing one fails early; they are not part of the binding.
        ViewBindingUtils.findChildViewById(view, 2131230983) as ImageView?
            ?: throw missingViewError(view, 2131230983)
        ViewBindingUtils.findChildViewById(view, 2131231015) as CardView?
            ?: throw missingViewError(view, 2131231015)
        // The root of this layout must be a ScrollView, or the cast throws.
        val root = view as ScrollView
        val nativeAd = ViewBindingUtils.findChildViewById(view, 2131231127) as NativeTemplateView?
            ?: throw missingViewError(view, 2131231127)
        val frameContainer = ViewBindingUtils.findChildViewById(view, 2131231208) as FrameLayout?
            ?: throw missingViewError(view, 2131231208)
        ViewBindingUtils.findChildViewById(view, 2131231366) as TextView?
            ?: throw missingViewError(view, 2131231366)

        binding = ActivityBinding(root, nativeAdLayout, nativeAd, frameContainer)
        setContentView(binding.root)

        setNavWhite(binding.root)

        val adManager = AppSettings.getAdManager()
        // The ad load starts before the prompt check, so it begins even when the activity is about
        // to finish for lack of a prompt.
        adManager.loadNativeAd(binding.nativeAd, DeferredAction(this, 10))

        onBackPressedDispatcher.addCallback(this, backCallback)

        AppUtils.applyInsetPadding(binding.root, true)

        // A null intent or a missing extra is treated the same as an empty prompt.
        prompt = intent?.getStringExtra("prompt") ?: ""
        if(prompt.isEmpty()) {
            AppUtils.showLongToast(this, "Can't found valid prompt")
            // Finishing in this branch means the delayed post in the else branch never happens, so
            // no SubscriptionRunnable is scheduled.
            finish()
        } else {
            if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
                // The delay is counted from onCreate, and the post goes to mainHandler, so the
                // runnable runs on the main thread.
                mainHandler.postDelayed(SubscriptionRunnable(this, 0), 3000L)
            } else {
                mainHandler.postDelayed(SubscriptionRunnable(this, 1), 10000L)
            }
        }
    }

    /**
     * Same helper as the one above: it builds an exception naming the missing view's resource, and
     * getResourceName throws if the ID is unknown.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
