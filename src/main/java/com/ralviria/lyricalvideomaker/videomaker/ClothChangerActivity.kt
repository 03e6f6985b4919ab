/*
 * Collects a person image, a cloth image and a body-part choice, then starts ClothesChangeActivity
 * with them as extras. The person image comes only from the photo picker through
 * pickImageLauncher. The cloth image comes either from pickClothLauncher or from one of four
 * template buttons that load a bundled asset into ivClothUrl. The path fields and bodyPart are
 * shared by the picker callbacks and the click listeners, and the change button reads them only
 * when it is tapped. The binding is assigned in onCreate, and it must exist before any picker
 * result arrives, because the callbacks write into its image views.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import app.ads.AdManager
import app.bindingutils.ViewBindingUtils
import app.galberio.util.applyInsetPadding
import app.galberio.util.setOnClickAction
import app.forms.ActivityClothChangerBinding
import app.handlers.BaseActivity
import app.settings.getAdManager
import com.google.android.material.imageview.ShapeableImageView

/**
 * Needs a person image, a cloth image and a body part from the radio group. All three go to
 * the processor, ClothesChangeActivity, as face1, face2 and clothType.
 */
class ClothChangerActivity : BaseActivity() {

    /**
     * Both paths start empty, and empty means "not chosen". The button checks imagePath first,
     * then clothImagePath.
     */
    var imagePath: String = ""
    var clothImagePath: String = ""
    /**
     * Only the radio group listener changes this value. If the group never reports a change, this
     * default is what gets sent as clothType.
     */
    var bodyPart: String = "upper_body"
    lateinit var binding: ActivityClothChangerBinding

    /**
     * This is registered as a property initializer so that registration happens before the
     * activity starts, as registerForActivityResult requires. A null uri means the picker was
     * cancelled, so the previous preview and path are kept.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                bindImage(binding.ivImageUrl, uri)
                imagePath = uri.toString()
            }
        }

    /**
     * This works like pickImageLauncher but also makes ivClothUrl visible. The template listeners
     * make the same call, so the preview shows whichever source last set clothImagePath.
     */
    val pickClothLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                bindImage(binding.ivClothUrl, uri)
                clothImagePath = uri.toString()
                binding.ivClothUrl.visible()
            }
        }
    companion object {
        /**
         * This value is always sent as the "pos" extra, with a value of 0.
         */
        const val DEFAULT_POS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The layout is inflated with no parent, so the root's layout params only take effect once
        // setContentView attaches it.
        val view = layoutInflater.inflate(2131427396, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131230792
        // Each lookup sets missingId before it runs. When a lookup returns null, the run block
        // yields null and the elvis throws an exception that names the view that failed.
        binding = run bind@{
            val adContainer = ViewBindingUtils.findChildViewById<LinearLayout>(view, 2131230792) ?: return@bind null
            missingId = 2131230817
            val ivBack = ViewBindingUtils.findChildViewById<ImageView>(view, 2131230817) ?: return@bind null
            missingId = 2131230859
            val btnChangeCloth = ViewBindingUtils.findChildViewById<AppCompatButton>(view, 2131230859)
                ?: return@bind null
            missingId = 2131230862
            val flTemplate1 = ViewBindingUtils.findChildViewById<FrameLayout>(view, 2131230862) ?: return@bind null
            missingId = 2131230863
            val flTemplate2 = ViewBindingUtils.findChildViewById<FrameLayout>(view, 2131230863) ?: return@bind null
            missingId = 2131230935
            // Required by the layout but not kept in the binding
            ViewBindingUtils.findChildViewById<RadioButton>(view, 2131230935) ?: return@bind null
            missingId = 2131231015
            val ivImageUrl = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231015)
                ?: return@bind null
            missingId = 2131231016
            val ivClothUrl = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231016)
                ?: return@bind null
            missingId = 2131231061
            // Required by the layout but not kept in the binding
            ViewBindingUtils.findChildViewById<RadioButton>(view, 2131231061) ?: return@bind null
            // The root is cast directly, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view message.
            val rootLayout = view as LinearLayout
            missingId = 2131231176
            val rgBodyPart = ViewBindingUtils.findChildViewById<RadioGroup>(view, 2131231176) ?: return@bind null
            missingId = 2131231240
            val scrollView = ViewBindingUtils.findChildViewById<ScrollView>(view, 2131231240) ?: return@bind null
            missingId = 2131231299
            val btnTemplate1 = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231299)
                ?: return@bind null
            missingId = 2131231300
            val btnTemplate2 = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231300)
                ?: return@bind null
            missingId = 2131231301
            val btnTemplate3 = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231301)
                ?: return@bind null
            missingId = 2131231302
            val btnTemplate4 = ViewBindingUtils.findChildViewById<ShapeableImageView>(view, 2131231302)
                ?: return@bind null
            missingId = 2131231380
            // Required by the layout but not kept in the binding
            ViewBindingUtils.findChildViewById<RadioButton>(view, 2131231380) ?: return@bind null
            // The argument order must match the binding constructor. Swapping two views of the
            // same type, such as the four ShapeableImageViews, would still compile but would
            // attach listeners to the wrong views.
            ActivityClothChangerBinding(
                rootLayout, adContainer, ivBack, btnChangeCloth,
                flTemplate1, flTemplate2, ivImageUrl, ivClothUrl, rgBodyPart,
                scrollView, btnTemplate1, btnTemplate2, btnTemplate3, btnTemplate4
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // This has to run after the binding is built, because the content view is the binding's
        // root.
        setContentView(binding.root)

        setNavWhite(binding.root)

        binding.root.applyInsetPadding(applyTop = true, applyBottom = true)

        // If the loader reports an empty ad, the container is hidden so it takes no space.
        // Otherwise the returned ad is made visible.
        getAdManager()
            .loadAdmobBanner(binding.adContainer, AdManager.getAdaptiveBannerSize(this)) { ad ->
                if (ad.isEmpty()) {
                    binding.adContainer.gone()
                } else {
                    ad.visible()
                }
            }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.flTemplate1.setOnClickListener {
            // ImageOnly limits the system picker to images, and the chosen URI is delivered to
            // pickImageLauncher's callback.
            pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
        }

        binding.flTemplate2.setOnClickListener {
            pickClothLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
        }

        binding.btnTemplate1.setOnClickListener {
            // Template taps overwrite clothImagePath with an asset URI. Whichever was chosen last,
            // gallery pick or template, is what gets sent as "face2".
            clothImagePath = binding.ivClothUrl.mapAsset("cloth_1.jpg").getString("asset_uri")
            binding.ivClothUrl.visible()
        }

        binding.btnTemplate2.setOnClickListener {
            clothImagePath = binding.ivClothUrl.mapAsset("cloth_2.jpg").getString("asset_uri")
            binding.ivClothUrl.visible()
        }

        binding.btnTemplate3.setOnClickListener {
            clothImagePath = binding.ivClothUrl.mapAsset("cloth_3.jpg").getString("asset_uri")
            binding.ivClothUrl.visible()
        }

        binding.btnTemplate4.setOnClickListener {
            clothImagePath = binding.ivClothUrl.mapAsset("cloth_4.jpg").getString("asset_uri")
            binding.ivClothUrl.visible()
        }

        // The person image is checked first and the cloth image second. Each check returns from
        // the click action, so one tap shows at most one toast and starts nothing.
        binding.btnChangeCloth.setOnClickAction {
            imagePath.takeIf { it.isEmpty() }?.let {
                clToast(R.string.please_select_image)
                return@setOnClickAction
            }
            clothImagePath.takeIf { it.isEmpty() }?.let {
                clToast(R.string.please_select_cloth_image)
                return@setOnClickAction
            }
            // For example, with both images chosen and no radio change, the extras are face1 set
            // to the person URI, face2 set to the cloth URI, pos set to 0, clothType set to
            // "upper_body" and the fixed title.
            data {
                putExtra("face1", imagePath)
                putExtra("face2", clothImagePath)
                putExtra("pos", DEFAULT_POS)
                putExtra("clothType", bodyPart)
                putExtra("title", "Cloth Changer")
            }.navigateTo<ClothesChangeActivity>()
        }

        // Any other checkedId, including -1 when the group is cleared, leaves bodyPart unchanged.
        // The full-body option sends "dresses", not a full-body string.
        binding.rgBodyPart.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbUpperBody -> bodyPart = "upper_body"
                R.id.rbLowerBody -> bodyPart = "lower_body"
                R.id.rbFullBody -> bodyPart = "dresses"
            }
        }

    }

}
