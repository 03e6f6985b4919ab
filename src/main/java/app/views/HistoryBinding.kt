package app.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Binding of layout activity_history (JDJDJDHETSS). */
class HistoryBinding(val root: View, val backButton: View, val rvAiOutput: RecyclerView, val tvMsg: TextView)
