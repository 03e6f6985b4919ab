/*
 * Lets the user pick one image, shows an adaptive banner ad, and starts BackgroundRemovingActivity
 * with the image URI. The picker callback stores the URI in imagePath and shows it in the preview.
 * The submit click reads imagePath when tapped and shows a toast instead of navigating while it is
 * empty. The binding is built in onCreate, and it must exist before the picker callback or the
 * banner callback touch its views.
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
import app.ads.AdManager
import app.binding.ActivityRemoveBackgroundBinding
import app.bindingutils.ViewBindingUtils
import app.galberio.util.applyInsetPadding
import app.galberio.util.setOnClickAction
import app.handlers.BaseActivity
import app.settings.getAdManager
import com.google.android.material.imageview.ShapeableImageView

/**
 * Picks one image and hands its URI (face1) to BackgroundRemovingActivity under the title "Remove
 * Background".
 */
class RemoveBackgroundActivity : BaseActivity() {

    /**
     * An empty value means no image has been chosen. A null uri from a cancelled pick keeps the
     * previous preview and path.
     */
    var imagePath: String = ""
    lateinit var binding: ActivityRemoveBackgroundBinding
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

        val view = layoutInflater.inflate(2131427485, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131230792
        // missingId is set before each lookup, so when a lookup returns null the thrown exception
        // names that view's resource.
        binding = run bind@{
            val adContainer = ViewBindingUtils.findChildViewById<LinearLayout>(view, 2131230792) ?: return@bind null
            missingId = 2131230817
            val ivBack = ViewBindingUtils.findChildViewById<ImageView>(view, 2131230817) ?: return@bind null
            missingId = 2131230862
            val flPickImage = ViewBindingUtils.findChildViewById<FrameLayout>(view, 2131230862) ?: return@bind null
            missingId = 2131231015
            val ivSelectImage = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231015)
                ?: return@bind null
            // The root is cast directly, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view message.
            val rootLayout = view as LinearLayout
            missingId = 2131231216
            val btnRemoveBg = ViewBindingUtils.findChildViewById<AppCompatButton>(view, 2131231216) ?: return@bind null
            ActivityRemoveBackgroundBinding(rootLayout, adContainer, ivBack, flPickImage, ivSelectImage, btnRemoveBg)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)

        setNavWhite(binding.root)

        // If the loader reports an empty ad, topLayout is hidden so it takes no space. Otherwise
        // the returned ad is made visible.
        getAdManager()
            .loadAdmobBanner(binding.topLayout, AdManager.getAdaptiveBannerSize(this)) { ad ->
                if (ad.isEmpty()) {
                    binding.topLayout.gone()
                } else {
                    ad.visible()
                }
            }

        binding.root.applyInsetPadding(applyTop = true, applyBottom = true)

        // This finishes the activity, and any chosen image is dropped with it.
        binding.navView.setOnClickListener {
            finish()
        }

        binding.actionView.setOnClickListener {
            pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
        }

        // For example, with an image chosen, the extras are face1 set to its URI string, pos set
        // to 0 and the fixed title. With no image chosen, only the toast is shown.
        binding.mainView.setOnClickAction {
            imagePath.takeIf { it.isEmpty() }?.let {
                clToast(R.string.please_select_image)
                return@setOnClickAction
            }
            data {
                putExtra("face1", imagePath)
                putExtra("pos", DEFAULT_POS)
                putExtra("title", "Remove Background")
            }.navigateTo<BackgroundRemovingActivity>()
        }
    }


}
