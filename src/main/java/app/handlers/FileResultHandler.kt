/*
 * Handles results for the JDJDJDHETSS screen by mode. Modes 0 and 1 expect a File and launch
 * TRUYSJDLK or ASJSJJRESB through the owner's pickerLauncher, with the file's absolute path as the
 * "filePath" extra. Any other mode expects a list of files and refreshes the output list.
 */
package app.handlers

import android.content.Intent
import android.view.View
import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB
import com.ralviria.lyricalvideomaker.videomaker.JDJDJDHETSS
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK
import java.io.File

class FileResultHandler(
    private val owner: JDJDJDHETSS,
    private val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val file = result as File
                val intent = Intent(owner, TRUYSJDLK::class.java).apply {
                    putExtra("filePath", file.absolutePath)
                }
                owner.pickerLauncher.launch(intent)
            }

            1 -> {
                val file = result as File
                val intent = Intent(owner, ASJSJJRESB::class.java).apply {
                    putExtra("filePath", file.absolutePath)
                }
                owner.pickerLauncher.launch(intent)
            }

            else -> {
                val data = result as List<File>
                // An empty list hides the recycler and shows the message view, and a non-empty
                // list does the reverse, so only one of the two is visible.
                if (data.isNotEmpty()) {
                    owner.binding.rvAiOutput.visibility = View.VISIBLE
                    owner.binding.tvMsg.visibility = View.GONE
                } else {
                    owner.binding.rvAiOutput.visibility = View.GONE
                    owner.binding.tvMsg.visibility = View.VISIBLE
                }
                // The adapter is given the list itself, and the whole data set is reported as
                // changed, so every row is bound again.
                owner.aiOutputAdapter.files = data
                owner.aiOutputAdapter.notifyDataSetChanged()
            }
        }
    }
}
