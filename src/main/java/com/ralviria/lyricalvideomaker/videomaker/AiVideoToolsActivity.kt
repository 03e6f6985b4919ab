package com.ralviria.lyricalvideomaker.videomaker

import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.ActivityAiVideoToolsBinding
import app.galberio.util.AppUtils
import app.handlers.AiVideoToolsClickListener
import app.handlers.BaseActivity
import app.handlers.ClickActionHandler
import app.handlers.DeferredAction
import app.handlers.VideoPreparedListener
import app.settings.AppSettings

/**
 * The AI video tools screen: back, the text-to-video tool (opens the prompt form), upgrade (opens
 * the paywall), a looping preview video and a native ad with the Facebook native as fallback.
 */
class AiVideoToolsActivity : BaseActivity() {

    lateinit var binding: ActivityAiVideoToolsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAiVideoToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNavWhite(binding.root)
        AppUtils.applyInsetPadding(binding.root, true)

        AppSettings.getAdManager().loadNativeAd(binding.nativeAd, DeferredAction(this, 0))

        binding.ivBack.setOnClickListener(AiVideoToolsClickListener(this, 0))
        binding.cardTextToVideo.setOnClickListener(AiVideoToolsClickListener(this, 1))
        AppUtils.setOnClickAction(binding.tvUpgrade, ClickActionHandler(this, 0))

        // Looping preview; VideoPreparedListener sizes it to the screen width and starts it.
        binding.videoView.setOnPreparedListener(VideoPreparedListener(0, this, binding))
        binding.videoView.setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.hello}"))
    }
}
