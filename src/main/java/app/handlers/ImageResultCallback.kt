/*
 * Handles the image returned by a media picker for the cloth changer screen. Mode 0 stores the
 * picked image as the person photo in imagePath and ivImageUrl, and any other mode stores it as
 * the cloth image in clothImagePath and ivClothUrl. Both branches first reset the
 * externalScreenOpened flag that MediaPickClickListener raised before launching the picker.
 */
package app.handlers

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

class ImageResultCallback(private val target: ClothChangerActivity, private val mode: Int): ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        when(mode)
        {
            0-> {

                val preferences = App.prefs
                // The flag is cleared only while skipAppOpen is false. Otherwise it keeps its
                // current value.
                if (!AppSettings.getInstance().skipAppOpen) {
                    AppSettings.getInstance().externalScreenOpened = false
                }
                // A null uri means nothing was picked, so the stored path and preview keep their
                // previous values.
                if (uri != null) {
                    val activityRef = target as ClothChangerActivity
                    // The path field holds the URI's string form, the same format
                    // ImagePresetListener writes for bundled images.
                    activityRef.imagePath = uri.toString()
                    val binding = activityRef.binding
                    binding.ivImageUrl.setImageURI(uri)
                }
            }
            else->{
                val preferences = App.prefs
                if (!AppSettings.getInstance().skipAppOpen) {
                    AppSettings.getInstance().externalScreenOpened = false
                }
                if (uri != null) {
                    val activityRef = target as ClothChangerActivity
                    activityRef.clothImagePath = uri.toString()
                    val binding = activityRef.binding
                    binding.ivClothUrl.setImageURI(uri)
                }
            }
        }

    }
}
