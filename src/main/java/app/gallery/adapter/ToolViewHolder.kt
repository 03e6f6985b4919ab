package app.gallery.adapter

import app.recycler.RecyclerHolder

import androidx.cardview.widget.CardView

import app.binding.ItemToolsBinding

/**
 * binding.card must be a CardView, otherwise creating the holder throws ClassCastException.
 */
class ToolViewHolder(val binding: ItemToolsBinding) : RecyclerHolder(binding.card)
