/*
 * Top-level helpers for the app's image screens: inset padding, keyboard hiding, connectivity
 * checks, face bitmap crop, scale and overlay, cache and Downloads file handling, share intents
 * and a quota dialog. Three functions write into one "AiOutput" folder under the external cache
 * dir and return the new File, or null on any exception. createDownloadFolder and countDirectories
 * work on the same Downloads path, so each create call raises the later count by one. Every share
 * helper sets AppSettings' externalScreenOpened flag, but only after the chooser has started.
 */
package app.galberio.util

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.handlers.BaseActivity
import com.ralviria.lyricalvideomaker.videomaker.R
import com.google.mlkit.vision.face.Face
import app.network.ApiClient
import app.settings.AppSettings
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the view's original padding and adds the system bar insets on the chosen sides.
 */
fun View.applyInsetPadding(
    applyLeft: Boolean = false,
    applyTop: Boolean = true,
    applyRight: Boolean = false,
    applyBottom: Boolean = false
) {
    // The padding is read once, when this function is called, so later inset passes add insets to
    // the original values and do not stack. With a base top of 16 and a 24 px status bar, top
    // stays 40 on every dispatch.
    val (basePadLeft, basePadTop, basePadRight, basePadBottom) =
        listOf(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
            view.updatePadding(
                left = if (applyLeft) basePadLeft + it.left else basePadLeft,
                top = if (applyTop) basePadTop + it.top else basePadTop,
                right = if (applyRight) basePadRight + it.right else basePadRight,
                bottom = if (applyBottom) basePadBottom + it.bottom else basePadBottom
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}


/**
 * Only forwards to isConnectedToInternet.
 */
fun Context.isOnline(): Boolean {
    return this.isConnectedToInternet()
}

fun cropFace(bitmap: Bitmap, face: Face): Bitmap {
    // A negative left or top is clamped to 0 while the rect's full width and height are kept, so
    // the crop shifts rather than shrinks: left -10 with width 50 crops x 0 to 50.
    var left = face.rect.left
    var top = face.rect.top

    if (left < 0) left = 0
    if (top < 0) top = 0

    // Width is cut to what fits right of left: with a 100 px wide bitmap, left 80 and width 40,
    // the width becomes 20. If left is at or past the bitmap's edge the size is not positive and
    // createBitmap throws.
    val width =
        if (face.rect.width() > bitmap.width - left) bitmap.width - left else face.rect.width()
    val height =
        if (face.rect.height() > bitmap.height - top) bitmap.height - top else face.rect.height()

    return Bitmap.createBitmap(bitmap, left, top, width, height)
}

/**
 * Drops everything but ASCII letters and spaces, turns spaces into underscores, lowercases and
 * keeps at most 38 characters. For example, "Hello World 2!" becomes "hello_world_".
 */
fun toSafeFileName(input: String): String {
    return input
        .replace("[^A-Za-z ]".toRegex(), "")
        .replace(" ", "_")
        .lowercase()
        .take(38)
}


fun decodeBase64(txt: String): String {
    // Decodes with default flags and builds the string with the platform default charset. Input
    // that is not valid Base64 makes decode throw, and the exception reaches the caller.
    return String(android.util.Base64.decode(txt, android.util.Base64.DEFAULT))
}

fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    return try {
        // Returns null when the resolver gives no stream, when decodeStream cannot decode the
        // data, or when any exception is thrown.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun countDirectories(toolType : String): Int {
    // Same path as createDownloadFolder. Only direct child directories are counted, so plain files
    // and nested levels are ignored. A missing folder or a null listFiles result gives 0.
    val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/Android/Date/" + toolType)
    var directoryCount = 0

    if (folder.exists() && folder.isDirectory) {
        folder.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                directoryCount++
            }
        }
    }

    return directoryCount
}

fun Activity.hideKeyboard() {
    // Nothing happens when no view has focus, because then there is no window token to hide from.
    val view = this.currentFocus ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.hideKeyboardForView() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's own window token, so it works even when the view does not hold focus.
    imm.hideSoftInputFromWindow(
        windowToken,
        0
    )
}

/**
 * The callback receives the receiver view itself, not the listener's argument.
 */
fun View.setOnClickAction(click: (view: View) -> Unit) =
    setOnClickListener { click(this) }


fun runInBackground(work: suspend () -> Unit) {
    // A new scope is made on each call and the Job is dropped, so the work cannot be cancelled
    // from outside and is not tied to any lifecycle.
    CoroutineScope(Dispatchers.IO).launch {
        work()
    }
}

fun Context.isConnectedToInternet(): Boolean {
    return try {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        // A network with no active instance or no capabilities counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } catch (e: Exception) {
        false
    }
}

/**
 * Overlay swapped face into original image.
 */
fun overlayFace(original: Bitmap, face: Face, swappedFace: Bitmap): Bitmap {
    // Drawing goes into a mutable ARGB_8888 copy, so the original bitmap is left unchanged.
    val result = original.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = android.graphics.Canvas(result)

    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    // The swapped face is drawn at the rect's top-left at its own size with no scaling, so it
    // should already match the rect, for example via scaleToMatch.
    val left = face.rect.left
    val top = face.rect.top

    // SRC_OVER blends by alpha, so transparent pixels of the swapped face leave the original
    // showing.
    paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OVER)
    canvas.drawBitmap(swappedFace, left.toFloat(), top.toFloat(), paint)

    return result
}

/**
 * Scale swapped face to match target face size.
 */
fun scaleToMatch(sourceFace: Bitmap, targetFace: Bitmap): Bitmap {
    // Takes the target's exact width and height, so the aspect ratio can change. Filtering is on
    // for smoother scaling.
    return Bitmap.createScaledBitmap(
        sourceFace,
        targetFace.width,
        targetFace.height,
        true
    )
}

suspend fun saveAiOutputBitmap(
    context: Context,
    bitmap: Bitmap,
    fileName: String,
    format: Bitmap.CompressFormat
): File? =
    try {
        val dir = File(context.externalCacheDir, "AiOutput")
        // The directory is created on the caller's dispatcher. Only the write moves to IO.
        if (!dir.exists()) dir.mkdirs()

        // A file that already has this name is overwritten.
        val file = File(dir, fileName)

        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { out ->
                bitmap.compress(format, 100, out)
                out.flush()
            }
        }

        file
    } catch (e: Exception) {
        null
    }

suspend fun downloadAiImage(activity: BaseActivity, url: String): File? {
    return try {
        val response = ApiClient.getApiService().downloadImage(url)
        // The content type is read before the success check. Only an exact "image/png" gives png;
        // any other value, including one with parameters, or a missing header gives jpg.
        val contentType = response.headers()["content-type"] ?: "image/jpeg"

        val ext = if (contentType == "image/png") "png" else "jpg"

        if (!response.isSuccessful) return null

        val body = response.body() ?: return null

        val dir = File(activity.externalCacheDir, "AiOutput").apply {
            if (!exists()) mkdirs()
        }

        // The file is named from the current millis, so two downloads in the same millisecond
        // share one file.
        val file = File(dir, "IMG_${System.currentTimeMillis()}.$ext")

        val inputStream: InputStream? = body.byteStream()
        inputStream?.use { input ->
            val outputStream = withContext(Dispatchers.IO) {
                FileOutputStream(file)
            }
            outputStream.use { out ->
                input.copyTo(out, DEFAULT_BUFFER_SIZE)
            }
        }

        file
    } catch (e: Exception) {
        null
    }
}

suspend fun copyUriToCache(context: Context, uri: Uri): File? {
    return try {
        val dir = File(context.externalCacheDir, "AiOutput").apply {
            if (!exists()) mkdirs()
        }
        // The extension is always jpg, whatever the source type.
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")

        // No stream means nothing to copy, so no file is made.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        // The same split as downloadAiImage: the stream is opened on IO, and the copy runs where
        // the caller runs.
        inputStream.use { input ->
            val outputStream = withContext(Dispatchers.IO) {
                FileOutputStream(file)
            }
            outputStream.use { output ->
                input.copyTo(output)
            }
        }

        file
    } catch (e: Exception) {
        null
    }
}

fun createDownloadFolder(toolType : String) {
    val downloadFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/Android/Date/" + toolType)
    if (!downloadFolder.exists()) {
        downloadFolder.mkdirs()
    }

    // Each call adds a random-UUID subfolder, which countDirectories then counts. The folder's
    // name is not returned.
    val folder = File(downloadFolder, UUID.randomUUID().toString())
    folder.mkdirs()
}

fun Activity.shareImage(file: File, mime: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        // The authority is the package name plus ".provider", so it must match a provider declared
        // for the app, and the file must sit in one of its configured paths. Otherwise
        // getUriForFile throws and the toast shows.
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this@shareImage,
                this@shareImage.packageName + ".provider", file
            )
        )
        intent.type = mime
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Request code 1212 is shared by all four share helpers, so a result handler cannot tell
        // them apart.
        startActivityForResult(Intent.createChooser(intent, "Share Image"), 1212)

        // Set only after the chooser starts. An exception skips it.
        AppSettings.getInstance().externalScreenOpened = true
    }catch (e: Exception) {
        Toast.makeText(this@shareImage, "Something went wrong", Toast.LENGTH_SHORT).show()
    }
}

fun Activity.shareToFacebook(file: File, mime: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mime
        // Restricts the intent to that package. Any exception in this block, including one from
        // getUriForFile, shows the install message.
        intent.setPackage("com.facebook.katana")

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intent.putExtra(
            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                this@shareToFacebook,
                this@shareToFacebook.packageName + ".provider", file
            )
        )
        startActivityForResult(Intent.createChooser(intent, "Share Image"), 1212)

        AppSettings.getInstance().externalScreenOpened = true
    }catch (e: Exception) {
        Toast.makeText(this@shareToFacebook, "Please install facebook first", Toast.LENGTH_SHORT).show()
    }
}

fun Activity.shareToInstagram(file: File, mime: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        // Same flow as shareToFacebook, with the target package set first.
        intent.setPackage("com.instagram.android")
        intent.type = mime
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this@shareToInstagram,
                this@shareToInstagram.packageName + ".provider", file
            )
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(Intent.createChooser(intent, "Share Image"), 1212)

        AppSettings.getInstance().externalScreenOpened = true
    }catch (e: Exception) {
        Toast.makeText(this@shareToInstagram, "Please install instagram first", Toast.LENGTH_SHORT).show()
    }
}

fun Activity.shareToWhatsapp(file: File, mime: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        // Same flow again, with the mime type set after the stream extra. The order of these
        // setters does not change the intent.
        intent.setPackage("com.whatsapp")
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this@shareToWhatsapp,
                this@shareToWhatsapp.packageName + ".provider", file
            )
        )
        intent.type = mime
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(Intent.createChooser(intent, "Share Image"), 1212)

        AppSettings.getInstance().externalScreenOpened = true
    }catch (e: Exception) {
        Toast.makeText(this@shareToWhatsapp, "Please install whatsapp first", Toast.LENGTH_SHORT).show()
    }
}

fun Activity.showQuotaDialog(toolType: String, quota: Int?){

    // A quota of 0 shows the subscription dialog, whose Okay opens the paywall. A null or other quota
    // reaches the elvis branch.
    quota?.takeIf {quota==0 }?.let {
        val alertDialogBuilder = MaterialAlertDialogBuilder(this)
        // title, cancelable flag, message and icon of the dialog
        alertDialogBuilder.setTitle("Subscriptions Required!")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setMessage("Please use our paid plans for Unlimited, Fast and High Quality Images and Videos.")
        alertDialogBuilder.setIcon(R.drawable.ic_pro)
        alertDialogBuilder.setPositiveButton("Okay", QuotaExceedClickListener(this, 0))
        alertDialogBuilder.show()
    }?:let {
        val message = "Your free quota exceeded for $toolType, Please use our paid plans for Unlimited, Fast and High Quality."

        val spannableString = SpannableString(message)
        // The bold span covers the first match of toolType in the message. For "Avatar", that is
        // 29 to 35, just after "for ". A toolType that also appears earlier in the fixed text,
        // such as "our" inside "Your", gets bolded there instead.
        val startIndex = message.indexOf(toolType, 0, false)
        val endIndex = startIndex + toolType.length

        val boldStyle = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(boldStyle, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val alertDialogBuilder = MaterialAlertDialogBuilder(this)
        // title, cancelable flag, message and icon of the dialog
        alertDialogBuilder.setTitle("Free Quota Exceeded!")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setMessage(spannableString)
        alertDialogBuilder.setIcon(R.drawable.ic_pro)
        // Okay opens the paywall and finishes this screen, as in the branch above.
        alertDialogBuilder.setPositiveButton("Okay", QuotaExceedClickListener(this, 1))
        alertDialogBuilder.show()
    }

}


fun Context.showShortToast(s: String?) {
    // A null message shows as empty text.
    Toast.makeText(this@showShortToast, s ?: "", Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(s: String?) {
    Toast.makeText(this@showLongToast, s ?: "", Toast.LENGTH_LONG).show()
}
