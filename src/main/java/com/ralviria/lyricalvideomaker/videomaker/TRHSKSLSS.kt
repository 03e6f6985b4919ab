/*
 * Shows a prompt screen for video generation with a text field, a Generate button, an action row,
 * four preset prompt cards and four example VideoViews. onCreate binds the layout, starts each
 * VideoView looping a muted raw example clip through setupVideo, and wires the buttons. Back
 * finishes the screen. Generate goes through AppUtils.setOnClickAction with ActionClickHandler in
 * mode 2, the action row uses ClickActionListener, and each card passes the binding and its own
 * index 0 to 3 to PromptPresetListener. The class also holds a fixed list of ten prompt strings.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.VideoView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import viewutil.ViewBindingUtils
import app.databinding.ActivityVideoGeneratorBinding
import app.handlers.ActionClickHandler
import app.handlers.BaseActivity
import app.handlers.ClickActionListener
import app.handlers.PromptPresetListener
import app.galberio.util.AppUtils

class TRHSKSLSS : BaseActivity() {

    lateinit var binding: ActivityVideoGeneratorBinding

    /**
     * Ten entries, indexed 0 to 9; the list is fixed at construction and never changed here.
     */
    val prompts = listOf(
        "A futuristic city at night with flying cars moving between neon skyscrapers.",
        "A medieval battle scene with knights clashing swords on a smoky battlefield.",
        "A magical forest where glowing fireflies float among tall ancient trees.",
        "A robot warrior walking through a destroyed city with sparks and smoke rising.",
        "An alien planet with a purple sky, floating rocks, and bioluminescent plants.",
        "A lone survivor exploring an abandoned city covered in vines and fog.",
        "A knight fighting a giant fire-breathing dragon on top of a rocky cliff.",
        "An underwater kingdom with mermaids swimming among colorful coral reefs.",
        "A steampunk lab full of moving gears, steam, and mechanical inventions.",
        "A samurai standing on a mountain peak as cherry blossom petals fall."
    )

    /**
     * Playback starts only from the prepared callback, because start on a VideoView whose media is
     * not ready yet may not begin playing.
     */
    fun setupVideo(videoView: VideoView, videoRes: Int) {
        val uri = Uri.parse("android.resource://$packageName/$videoRes")
        videoView.setVideoURI(uri)
        videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            // Both left and right channels are set to zero, so the clips play silently while
            // looping.
            mediaPlayer.setVolume(0f, 0f)
            videoView.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // looks up the layout's views; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131427367, null, false)
        // viewId is updated before each lookup, so an early return leaves the failing ID for the
        // exception message; for example, a missing fourth video view leaves 2131231393.
        var viewId = 2131230817
        binding = run {
            val ivBack = ViewBindingUtils.findChildViewById(view, viewId) as ImageView? ?: return@run null
            viewId = 2131230957
            val etPrompt = ViewBindingUtils.findChildViewById(view, viewId) as EditText? ?: return@run null
            viewId = 2131230980
            val generate = ViewBindingUtils.findChildViewById(view, viewId) as AppCompatButton? ?: return@run null
            viewId = 2131231056
            val layoutAction = ViewBindingUtils.findChildViewById(view, viewId) as LinearLayout? ?: return@run null
            // The root is cast rather than looked up; a root that is not a LinearLayout throws
            // ClassCastException before the later lookups run.
            val root = view as LinearLayout
            viewId = 2131231240
            val scrollView = ViewBindingUtils.findChildViewById(view, viewId) as ScrollView? ?: return@run null
            viewId = 2131231384
            val cardPrompt1 = ViewBindingUtils.findChildViewById(view, viewId) as CardView? ?: return@run null
            viewId = 2131231385
            val cardPrompt2 = ViewBindingUtils.findChildViewById(view, viewId) as CardView? ?: return@run null
            viewId = 2131231386
            val cardPrompt3 = ViewBindingUtils.findChildViewById(view, viewId) as CardView? ?: return@run null
            viewId = 2131231387
            val cardPrompt4 = ViewBindingUtils.findChildViewById(view, viewId) as CardView? ?: return@run null
            viewId = 2131231390
            val videoView1 = ViewBindingUtils.findChildViewById(view, viewId) as VideoView? ?: return@run null
            viewId = 2131231391
            val videoView2 = ViewBindingUtils.findChildViewById(view, viewId) as VideoView? ?: return@run null
            viewId = 2131231392
            val videoView3 = ViewBindingUtils.findChildViewById(view, viewId) as VideoView? ?: return@run null
            viewId = 2131231393
            val videoView4 = ViewBindingUtils.findChildViewById(view, viewId) as VideoView? ?: return@run null
            // Arguments are positional and include four CardViews and four VideoViews of the same
            // types, so their order must match the constructor or cards and videos get swapped
            // without a compile error.
            ActivityVideoGeneratorBinding(
                root, ivBack, etPrompt, generate, layoutAction,
                scrollView, cardPrompt1, cardPrompt2, cardPrompt3, cardPrompt4, videoView1, videoView2,
                videoView3, videoView4
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))

        setContentView(binding.root)
        setNavWhite(binding.root)
        AppUtils.applyInsetPadding(binding.root, consumeNavigationInsets = true)

        // Each VideoView gets its own clip, example_1 to example_4 in view order, and each one
        // loops on its own player.
        setupVideo(binding.videoView1, R.raw.example_1)
        setupVideo(binding.videoView2, R.raw.example_2)
        setupVideo(binding.videoView3, R.raw.example_3)
        setupVideo(binding.videoView4, R.raw.example_4)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Generate goes through AppUtils.setOnClickAction: an empty prompt shows a toast, otherwise
        // the result screen opens with the prompt (ActionClickHandler's video branch).
        AppUtils.setOnClickAction(binding.generate, ActionClickHandler(2, this, binding))

        // ClickActionListener takes mode 1 first, then the binding, then the activity, which is a
        // different argument order from ActionClickHandler above.
        binding.layoutAction.setOnClickListener(ClickActionListener(1, binding, this))

        // The four cards differ only in the index passed, 0 to 3, which PromptPresetListener
        // receives together with the shared binding.
        binding.cardPrompt1.setOnClickListener(PromptPresetListener(binding, 0))

        binding.cardPrompt2.setOnClickListener(PromptPresetListener(binding, 1))

        binding.cardPrompt3.setOnClickListener(PromptPresetListener(binding, 2))

        binding.cardPrompt4.setOnClickListener(PromptPresetListener(binding, 3))
    }
}
