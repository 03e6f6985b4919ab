package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import app.ads.AdManager
import app.ads.PurchaseManager
import app.binding.ActivityImageCreateBinding
import app.handlers.AdBannerTask
import app.handlers.BaseActivity
import app.handlers.ClickActionHandler
import app.handlers.ImageCreateAction
import app.handlers.ImageCreateClickListener
import app.settings.AppSettings

/**
 * One-photo form for a tool listed by the config (extras title, pos). Go (ClickActionHandler 6)
 * needs a photo and opens ImageCreatingActivity; an odd pos goes through the ad gate first.
 */
class ImageCreateActivity : BaseActivity() {

    lateinit var binding: ActivityImageCreateBinding
    var mImagePath: String = ""
    var mTitle: String = ""
    var mPosition: Int = 0

    /** The picked photo's URI becomes mImagePath; a dismissed picker changes nothing. */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            mImagePath = uri.toString()
            binding.ivPhoto.setImageURI(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityImageCreateBinding.bind(layoutInflater.inflate(R.layout.activity_image_create, null, false))
        setContentView(binding.root)
        setNavWhite(binding.root)

        mTitle = intent.getStringExtra("title") ?: ""
        mPosition = intent.getIntExtra("pos", 0)
        binding.tvTitle.text = mTitle

        binding.ivBack.setOnClickListener(ImageCreateClickListener(this, 0))
        binding.flPhoto.setOnClickListener(ImageCreateClickListener(this, 1))
        binding.btnCreate.setOnClickListener { ClickActionHandler(this, 6).invoke(it) }

        // The banner, for users who have not bought; with no banner the container is hidden.
        if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            ImageCreateAction(this, 0).invoke()
        } else {
            AppSettings.getAdManager().loadBannerAdaptive(
                binding.adContainer, AdManager.getAdaptiveBannerSize(this), AdBannerTask(2, AppSettings.getAdManager(), this)
            )
        }
    }
}
