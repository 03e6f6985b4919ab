package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.ads.PurchaseManager
import app.binding.ActivityImageCreatingBinding
import app.galberio.util.showLongToast
import app.handlers.BaseActivity
import app.handlers.DeferredAction
import app.handlers.ImageCreatingTask
import app.settings.AppSettings

/**
 * Works on the photo chosen in ImageCreateActivity (extras face1, title). Purchasers get the photo
 * copied and opened in the image viewer after 3 s (ImageCreatingTask 0); others get the
 * "Subscriptions Required!" dialog after 10 s (ImageCreatingTask 1).
 */
class ImageCreatingActivity : BaseActivity() {

    lateinit var binding: ActivityImageCreatingBinding
    var photoPath: String = ""
    var titleText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityImageCreatingBinding.bind(layoutInflater.inflate(R.layout.activity_image_creating, null, false))
        setContentView(binding.root)
        setNavWhite(binding.root)

        photoPath = intent.getStringExtra("face1") ?: ""
        titleText = intent.getStringExtra("title") ?: ""
        binding.tvTitle.text = titleText

        // The AdMob native, with the Facebook native (DeferredAction 7) as its fallback.
        AppSettings.getAdManager().loadNativeAd(binding.nativeAd, DeferredAction(this, 7))

        if (photoPath.isEmpty()) {
            showLongToast("Select photo")
            finish()
            return
        }
        if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            mainHandler.postDelayed(ImageCreatingTask(this, 0), 3000L)
        } else {
            mainHandler.postDelayed(ImageCreatingTask(this, 1), 10000L)
        }
    }
}
