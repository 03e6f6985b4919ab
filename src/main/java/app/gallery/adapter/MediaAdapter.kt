/*
 * Lists media files as thumbnail cards. The caller assigns files, and each row gets a Glide
 * thumbnail loaded straight from its File. The play button is shown only for paths that end in
 * .mp4, in any letter case. onCreateViewHolder inflates the row layout and resolves the play
 * button, thumbnail and card. onBindViewHolder fills a row and attaches a FileClickListener that
 * carries this adapter, the binding and the file.
 */
package app.gallery.adapter

import app.recycler.RecyclerAdapter
import app.recycler.RecyclerHolder

import app.handlers.FileResultHandler

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import app.views.MediaItemBinding

import java.io.File

import app.viewbinding.ViewBindingUtils

import com.bumptech.glide.util.Preconditions

class MediaAdapter(
    val context: Context,
    val onImageClick: FileResultHandler,
    val onVideoClick: FileResultHandler
) : RecyclerAdapter() {
    /**
     * The list starts empty, and the caller replaces it as a whole. Item count and binding read
     * whichever list is current, and assigning a new list does not notify the RecyclerView by
     * itself.
     */
    var files: List<File> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup): FileViewHolder {
        val view = LayoutInflater.from(context).inflate(2131427407, parent, false)
        // Views are bound by hand; the first missing one is named in the error
        var missingId = 2131231199
        val playButton = ViewBindingUtils.findChildViewById(view, 2131231199) as ImageView?
        if (playButton != null) {
            missingId = 2131231333
            val thumbnail = ViewBindingUtils.findChildViewById(view, 2131231333) as ImageView?
            if (thumbnail != null) {
                missingId = 2131231384
                // The card is only checked for presence
                if (ViewBindingUtils.findChildViewById(view, 2131231384) as CardView? != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return FileViewHolder(MediaItemBinding(view as ConstraintLayout, playButton, thumbnail, 19))
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val holder = holder as FileViewHolder
        val file = files[position]

        // Glide load of the file into the item's thumbnail
        Preconditions.checkNotNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val requestManager = Glide.with(context)
        requestManager.asDrawable()
            .load(file)
            .into(holder.binding.thumbnail as ImageView)

        // For example, "clip.MP4" shows the button and "clip.mov" hides it. GONE also removes the
        // button from the layout, and a recycled row is reset on every bind.
        holder.binding.playButton.setVisibility(if (file.absolutePath.endsWith(".mp4", ignoreCase = true)) View.VISIBLE else View.GONE)
        // A new listener is made on every bind, so a recycled row acts on the file it now shows.
        holder.binding.root.setOnClickListener(FileClickListener(this,holder.binding,file))
    }
}
