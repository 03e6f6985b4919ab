/*
 * Stores the picked image URI as the first face path of TYUEJSKLS (mode 0) or the second face path
 * (other modes), and shows the image in the matching view.
 */
package app.handlers

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.TYUEJSKLS

internal class ImagePickCallback(
    private val owner: TYUEJSKLS,
    private val mode: Int,
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        when (mode) {
            0 -> {
                // externalScreenOpened is reset only when skipAppOpen is false; otherwise the flag
                // is left unchanged.
                if (!AppSettings.instance.skipAppOpen) {
                    AppSettings.instance.externalScreenOpened = false
                }
                // A null result leaves the stored path and the image view untouched.
                result?.let {
                    owner.firstFacePath = it.toString()
                    owner.binding.firstFaceImage.setImageURI(it)
                }
            }
            else -> {
                if (!AppSettings.instance.skipAppOpen) {
                    AppSettings.instance.externalScreenOpened = false
                }
                result?.let {
                    owner.secondFacePath = it.toString()
                    owner.binding.secondFaceImage.setImageURI(it)
                }
            }
        }
    }
}
