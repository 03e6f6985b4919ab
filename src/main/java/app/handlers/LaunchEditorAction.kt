/*
 * Ensures the PROPHT download folder exists, opens TRUYSJDLK with the file's absolute path, and
 * closes ProfessionalPhotoMakingActivity.
 */
package app.handlers

import android.content.Intent
import app.databinding.ActivityBinding
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK
import java.io.File

class LaunchEditorAction(
    private val activity: ProfessionalPhotoMakingActivity,
    private val file: File
) {

    fun launch(): ActivityBinding {
        val binding = activity.binding
        AppUtils.createDownloadFolder("PROPHT")
        val intent = Intent(activity, TRUYSJDLK::class.java)
        intent.putExtra("filePath", file.absolutePath)
        activity.startActivity(intent)
        // Finishing removes this activity from the back stack, so going back from the next screen
        // does not return here.
        activity.finish()
        return binding
    }
}
