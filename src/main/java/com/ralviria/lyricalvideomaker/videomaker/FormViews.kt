package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import org.json.JSONObject
import java.io.File

/** View and toast helpers the photo forms call unqualified. */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** True when the container holds no child (the banner callback's "nothing loaded"). */
fun ViewGroup.isEmpty(): Boolean = childCount == 0

/** Shows the picked [uri] in [view]. */
fun Activity.bindImage(view: ImageView, uri: Uri) {
    Glide.with(this).load(uri).into(view)
}

fun Context.clToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/**
 * Copies the bundled asset [name] to the cache, so it can be read through the content resolver
 * like a picked photo, shows it in this view, and answers {"asset_uri": file URI}.
 */
fun ImageView.mapAsset(name: String): JSONObject {
    val file = File(context.cacheDir, name)
    context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    setImageURI(Uri.fromFile(file))
    return JSONObject().put("asset_uri", Uri.fromFile(file).toString())
}
