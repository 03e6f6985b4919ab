/*
 * Lets the user pick one photo and starts ProfessionalPhotoMakingActivity with it.
 * pickImageLauncher updates the preview and imagePath. The submit click reads imagePath only when
 * tapped and shows a toast instead of navigating while it is empty. The binding is assembled in
 * onCreate with the same missing-view check the other tool screens use.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import app.bindingutils.ViewBindingUtils
import app.galberio.util.applyInsetPadding
import app.galberio.util.setOnClickAction
import app.handlers.BaseActivity
import app.layouts.ActivityProfessionalBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * Same single-image flow as background removal, but with no banner ad. It sends the title
 * "Professional Photo" to ProfessionalPhotoMakingActivity (photo as face1).
 */
class ProfessionalPhotoActivity : BaseActivity() {

    /**
     * An empty value means no photo has been chosen. A cancelled pick leaves the previous value in
     * place.
     */
    var imagePath: String = ""
    lateinit var binding: ActivityProfessionalBinding

    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            bindImage(binding.imageView, uri)
            imagePath = uri.toString()
        }
    }

    companion object {
        const val DEFAULT_POS = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val view = layoutInflater.inflate(2131427397, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131230817
        // missingId is updated before each lookup, so the exception names the first view that was
        // not found.
        binding = run bind@{
            val ivBack = ViewBindingUtils.findChildViewById<ImageView>(view, 2131230817) ?: return@bind null
            missingId = 2131230862
            val flPickImage = ViewBindingUtils.findChildViewById<FrameLayout>(view, 2131230862) ?: return@bind null
            missingId = 2131231015
            val ivSelectImage = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231015)
                ?: return@bind null
            // The root is cast directly, so a root of a different type throws ClassCastException
            // instead of the missing-view message.
            val rootLayout = view as LinearLayout
            missingId = 2131231064
            val btnMakeProfessional = ViewBindingUtils.findChildViewById<AppCompatButton>(view, 2131231064)
                ?: return@bind null
            ActivityProfessionalBinding(rootLayout, ivBack, flPickImage, ivSelectImage, btnMakeProfessional, 4)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)

        setNavWhite(binding.root)
        binding.root.applyInsetPadding(applyTop = true, applyBottom = true)

        // Closing the screen returns to whatever activity started it, and any chosen photo is
        // discarded with this activity.
        binding.navView.setOnClickListener {
            finish()
        }

        binding.actionView.setOnClickListener {
            // ImageOnly limits the picker to images, and the chosen URI arrives in
            // pickImageLauncher's callback.
            pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
        }

        // Once a photo is chosen, the extras are face1 set to its URI string, pos set to 0 and the
        // fixed title. No other extra is added.
        binding.mainView.setOnClickAction {
            imagePath.takeIf { it.isEmpty() }?.let {
                clToast(R.string.please_select_image)
                return@setOnClickAction
            }
            data {
                putExtra("face1", imagePath)
                putExtra("pos", DEFAULT_POS)
                putExtra("title", "Professional Photo")
            }.navigateTo<ProfessionalPhotoMakingActivity>()
        }
    }

}
