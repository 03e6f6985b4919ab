/*
 * Lets the user pick one image and shows it. The picked content URI is kept as a string in
 * imagePath, and the two click listeners start the pick or close the screen.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import app.handlers.BaseActivity
import app.handlers.PickerClickListener

/** Picks one image (PickerClickListener 1) and shows it; back (PickerClickListener 0) closes. */
class ImagePickerActivity : BaseActivity() {

    var imagePath: String = ""

    /**
     * A cancelled picker delivers null, which leaves imagePath and the shown photo unchanged, so
     * imagePath stays empty until a pick succeeds.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            imagePath = uri.toString()
            findViewById<ImageView>(R.id.ivPhoto).setImageURI(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        setNavWhite(findViewById(R.id.pickerRoot))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(PickerClickListener(this, 0))
        findViewById<ImageView>(R.id.ivPhoto).setOnClickListener(PickerClickListener(this, 1))
    }
}
