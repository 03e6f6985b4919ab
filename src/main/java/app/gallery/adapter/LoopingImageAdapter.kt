/*
 * Shows AiImageToolsModel images as a strip that seems endless. The adapter reports Int.MAX_VALUE
 * items and maps each position back into images by modulo, so the images repeat in order.
 * onCreateViewHolder inflates item_template, resolves its single image view and wraps it in an
 * ImageItemBinding. onBindViewHolder loads the mapped model's image, as a string, into that view
 * with Glide.
 */
package app.gallery.adapter

import app.recycler.RecyclerAdapter
import app.recycler.RecyclerHolder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AiImageToolsModel

import app.bindings.ImageItemBinding

import app.viewbinding.ViewBindingUtils

import com.bumptech.glide.util.Preconditions

class LoopingImageAdapter(val images: ArrayList<AiImageToolsModel>) :
    RecyclerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_template, parent, false)
        val image = ViewBindingUtils.findChildViewById(view, 2131231014) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(2131231014)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = ImageItemBinding(7, view as FrameLayout, image)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val holder = holder as ImageViewHolder
        // For example, with 3 images, positions 0, 1, 2, 3 and 4 map to 0, 1, 2, 0 and 1. images
        // must not be empty, because the modulo by zero would throw ArithmeticException.
        val realPosition = position % images.size
        val imageView = holder.binding.image
        val image = images[realPosition].image.toString()
        // Glide load of the image into the item's image view
        val context = imageView.context
        Preconditions.checkNotNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val requestManager = Glide.with(context)
        requestManager.asDrawable()
            .load(image)
            .into(imageView)
    }

    override fun getItemCount(): Int = Int.MAX_VALUE // Fake infinite scroll
}
