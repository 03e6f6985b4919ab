/*
 * Holds the ImageItemBinding for one looping image item and uses its root as the item view.
 */
package app.gallery.adapter

import app.recycler.RecyclerHolder

import app.bindings.ImageItemBinding

import android.widget.FrameLayout

class ImageViewHolder(val binding: ImageItemBinding) : RecyclerHolder(binding.root)
