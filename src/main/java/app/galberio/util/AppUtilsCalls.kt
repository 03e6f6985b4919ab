/*
 * Gathers the app's helper functions behind one object so callers can write AppUtils.x(...). Most
 * members pass their arguments straight to a top-level function or extension of the same name and
 * keep no state of their own. The helpers cover face bitmap editing, file naming and folders,
 * keyboard and click handling, background work, saving and downloading, sharing, and dialogs and
 * toasts. The Face.rect extension at the end exposes a detected face's boundingBox.
 */
package app.galberio.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import app.actions.ActionRunner
import app.handlers.ClickActionListener
import app.handlers.BaseActivity
import com.google.mlkit.vision.face.Face
import java.io.File

/**
 * `AppUtils.x(receiver, ...)` as the callers write it: each member forwards to the top-level
 * function of the same name in AppUtils.kt.
 */
object AppUtils {
    /** Pads [view] by the status bar, and by the navigation bar too when [consumeNavigationInsets]. */
    fun applyInsetPadding(view: View, consumeNavigationInsets: Boolean = false) =
        view.applyInsetPadding(applyBottom = consumeNavigationInsets)

    /**
     * The face helpers take the ML Kit Face found by detection and work on plain Bitmaps; this
     * object adds no checks of its own.
     */
    fun cropFace(bitmap: Bitmap, face: Face) = app.galberio.util.cropFace(bitmap, face)
    fun overlayFace(original: Bitmap, face: Face, swappedFace: Bitmap) =
        app.galberio.util.overlayFace(original, face, swappedFace)
    fun scaleToMatch(sourceFace: Bitmap, targetFace: Bitmap) = app.galberio.util.scaleToMatch(sourceFace, targetFace)

    fun toSafeFileName(input: String) = app.galberio.util.toSafeFileName(input)
    fun decodeBase64(txt: String) = app.galberio.util.decodeBase64(txt)
    fun loadBitmapFromUri(context: Context, uri: Uri) = app.galberio.util.loadBitmapFromUri(context, uri)
    fun countDirectories(toolType: String) = app.galberio.util.countDirectories(toolType)
    fun createDownloadFolder(toolType: String) = app.galberio.util.createDownloadFolder(toolType)

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
    fun hideKeyboardForView(view: View) = view.hideKeyboardForView()

    /**
     * The lambda is wrapped again so the extension receives its own function type. The argument
     * passed on is the clicked view.
     */
    fun setOnClickAction(view: View, click: (View) -> Any?) = view.setOnClickAction { click(it) }

    /**
     * A click that runs only when connected ([ClickActionListener]'s last kind, else a toast), and
     * then goes through the ad gate ([ActionRunner]) before [click] runs.
     */
    fun setOnClickActionWithConditions(view: View, click: (View) -> Any?) = view.setOnClickListener(
        ClickActionListener(2, view, { clicked: View -> ActionRunner.run(clicked.context) { click(clicked) } })
    )

    /**
     * Takes a suspend block; where and how it runs is left to the top-level runInBackground.
     */
    fun runInBackground(work: suspend () -> Unit) = app.galberio.util.runInBackground(work)

    /**
     * These are suspend functions, so they must be called from a coroutine, for example one
     * started through runInBackground.
     */
    suspend fun saveAiOutputBitmap(context: Context, bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat) =
        app.galberio.util.saveAiOutputBitmap(context, bitmap, fileName, format)
    /**
     * saveBitmap is an alias that calls saveAiOutputBitmap with the same arguments, so both save
     * in the same way.
     */
    suspend fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat) =
        app.galberio.util.saveAiOutputBitmap(context, bitmap, fileName, format)
    suspend fun downloadAiImage(activity: BaseActivity, url: String) = app.galberio.util.downloadAiImage(activity, url)
    /**
     * downloadFile is also an alias: it calls downloadAiImage, so any URL is handled as the AI
     * image download handles it.
     */
    suspend fun downloadFile(activity: BaseActivity, url: String) = app.galberio.util.downloadAiImage(activity, url)
    suspend fun copyUriToCache(context: Context, uri: Uri) = app.galberio.util.copyUriToCache(context, uri)

    /**
     * Each share helper takes the file and its MIME type and leaves building the intent to the
     * Activity extension of the same name.
     */
    fun shareImage(activity: Activity, file: File, mime: String) = activity.shareImage(file, mime)
    fun shareToFacebook(activity: Activity, file: File, mime: String) = activity.shareToFacebook(file, mime)
    fun shareToInstagram(activity: Activity, file: File, mime: String) = activity.shareToInstagram(file, mime)
    fun shareToWhatsapp(activity: Activity, file: File, mime: String) = activity.shareToWhatsapp(file, mime)

    /**
     * A null quota is passed on unchanged.
     */
    fun showQuotaDialog(activity: Activity, toolType: String, quota: Int?) = activity.showQuotaDialog(toolType, quota)
    fun showShortToast(context: Context, s: String?) = context.showShortToast(s)
    fun showLongToast(context: Context, s: String?) = context.showLongToast(s)
}

/** The detected face's rectangle, as cropFace and overlayFace read it. */
val Face.rect: Rect
    get() = boundingBox
