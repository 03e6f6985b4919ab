/*
 * Handles the cloth changer screen's buttons: mode 0 closes the screen, mode 1 opens the photo
 * picker for the person image, and any other mode opens it for the cloth image, limited to images.
 */
package app.handlers

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

class MediaPickClickListener(private val target: ClothChangerActivity, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
      when(mode)
      {
          0->{
              target.finish()
          }
          1->{
              val preferences = App.prefs
              // Raised before launching so the flag is set while the picker is open;
              // ImageResultCallback clears it on return unless skipAppOpen is set.
              AppSettings.getInstance().externalScreenOpened = true
              target.pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
          }
          else->{
              val preferences = App.prefs
              AppSettings.getInstance().externalScreenOpened = true
              target.pickClothLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
          }
      }
    }
}
