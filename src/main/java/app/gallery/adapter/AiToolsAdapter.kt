/*
 * Turns a list of AiImageToolsModel entries into cards that show a title, a subtitle and a
 * Glide-loaded image. onCreateViewHolder inflates item_tools and resolves the three child views
 * into an ItemToolsBinding. onBindViewHolder fills those views from items at the given position
 * and installs a ToolClickListener, which reports taps through the onClick ResultCallback.
 */
package app.gallery.adapter

import app.recycler.RecyclerAdapter
import app.recycler.RecyclerHolder

import app.handlers.ResultCallback

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import app.binding.ItemToolsBinding

import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AiImageToolsModel

import app.viewbinding.ViewBindingUtils

import com.bumptech.glide.util.Preconditions

class AiToolsAdapter(
    val context: Context,
    val items: ArrayList<AiImageToolsModel>,
    val onClick: ResultCallback
) : RecyclerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): ToolViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tools, parent, false)
        // Views are bound by hand; the first missing one is named in the error
        var missingId = 2131231014
        val image = ViewBindingUtils.findChildViewById(view, 2131231014) as ImageView?
        if (image != null) {
            // Each lookup first records its ID, so when a lookup fails, missingId still points at
            // that view when the error is built below.
            missingId = 2131231294
            val subTitle = ViewBindingUtils.findChildViewById(view, 2131231294) as TextView?
            if (subTitle != null) {
                missingId = 2131231335
                val title = ViewBindingUtils.findChildViewById(view, 2131231335) as TextView?
                if (title != null) {
                    // The inflated root must itself be a CardView; any other root type fails here
                    // with ClassCastException instead of the error below.
                    return ToolViewHolder(ItemToolsBinding(view as CardView, image, subTitle, title))
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val holder = holder as ToolViewHolder
        val model = items[position]
        val binding = holder.binding
        binding.title.text = model.title
        binding.subTitle.text = model.subTitle
        // Glide load of the tool image into the item's image view
        Preconditions.checkNotNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val requestManager = Glide.with(context)
        requestManager.asDrawable()
            .load(model.image)
            .into(binding.image)
        // A new listener is made on every bind and captures this position and model, so a recycled
        // card reports the row it now shows.
        binding.card.setOnClickListener(ToolClickListener(position, this,model))
    }

    override fun getItemCount(): Int = items.size
}
