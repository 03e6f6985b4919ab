/*
 * Click handler for the image picker screen: mode 0 closes the activity, and any other mode raises
 * externalScreenOpened and then launches the picker.
 */
package app.handlers

import android.view.View
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ImagePickerActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

class PickerClickListener  (private val activity: ImagePickerActivity, private val mode: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        when(mode)
        {
            0->{
                activity.finish()
            }
            else->{
                val preferences = App.prefs
                AppSettings.getInstance().externalScreenOpened = true
                // The argument is a MIME type pattern, so any image type is offered.
                activity.pickImageLauncher.launch("image/*")
            }
        }
    }

}
