package app.gallery.adapter

import app.recycler.RecyclerHolder

import androidx.cardview.widget.CardView

import com.google.firebase.messaging.p_2

/**
 * binding.a must be a CardView, otherwise creating the holder throws ClassCastException.
 */
class ToolViewHolder(val binding: p_2) : RecyclerHolder(binding.a as CardView)
