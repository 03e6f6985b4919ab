package app.recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter whose rows all have one view type, so holders are made from the parent alone. */
abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerHolder>() {
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder = onCreateViewHolder(parent)
}

open class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
