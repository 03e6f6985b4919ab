/*
 * Reports a tapped tool card to the adapter's onClick callback as the model's title string and the
 * row position. The route depends on parity: position 4 runs through ActionRunner, while position
 * 3 calls the callback directly.
 */
package app.gallery.adapter

import android.view.View

import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AiImageToolsModel

import app.actions.ActionRunner

class ToolClickListener(val position: Int, val adapter: AiToolsAdapter, val model: AiImageToolsModel) : View.OnClickListener {
    override fun onClick(v: View?) {
                // Clicks on even positions go through ActionRunner before the callback runs
                if (position % 2 == 0) {
                    ActionRunner.run(adapter.context){
                        adapter.onClick.invoke(model.title.toString(), position)
                    }
                } else {
                    adapter.onClick.invoke(model.title.toString(), position)
                }
            }
}
