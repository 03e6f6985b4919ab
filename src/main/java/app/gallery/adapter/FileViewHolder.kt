/*
 * Holds the MediaItemBinding for one media row and uses its root as the item view.
 */
package app.gallery.adapter

import app.recycler.RecyclerHolder

import app.views.MediaItemBinding

import androidx.constraintlayout.widget.ConstraintLayout

class FileViewHolder(val binding: MediaItemBinding) : RecyclerHolder(binding.root)
