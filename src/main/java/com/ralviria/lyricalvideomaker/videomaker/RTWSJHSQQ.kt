/*
 * Builds a prompt-entry screen. It inflates a layout by ID and binds its required views into an
 * ImagePickBinding, failing with a named NullPointerException on the first missing one. Listeners
 * holding the binding or this activity are attached to the generate button, the orientation radio
 * group, the prompt tool icon, the task-list row and four sample image tiles numbered 0 to 3. It
 * also loads an adaptive banner into adContainer. For users without the IS_PURCHASED flag, it
 * starts a UMP consent-info update. selectedOrientation starts as "square", and prompts holds nine
 * fixed sample prompt texts.
 */
package com.ralviria.lyricalvideomaker.videomaker

import app.handlers.AdBannerTask
import app.handlers.ActionClickHandler
import app.handlers.BaseActivity
import app.handlers.ClickActionListener
import app.handlers.ConsentSetupListener
import app.handlers.OrientationChangeListener
import app.handlers.SamplePromptClickListener
import app.handlers.ViewClickListener
import app.ads.AdManager
import app.ads.PurchaseManager
import app.ads.TaskCallbacks
import app.databinding.ImagePickBinding
import app.galberio.util.AppUtils
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import viewutil.ViewBindingUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.settings.AppSettings

class RTWSJHSQQ : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var binding: ImagePickBinding

    /**
     * onCreate never writes this, so any value other than "square" has to be set from outside this
     * class.
     */
    var selectedOrientation: String = "square"

    /**
     * Nine entries, indices 0 to 8. Nothing in this class reads the list or ties it to the tile
     * indices 0 to 3 used below.
     */
    val prompts = listOf(
        "A young girl with flowing hair leans closely against a majestic lion, both gazing intently.",
        "A mystical fairy with glowing wings in an enchanted forest, wearing a shimmering green gown surrounded by magical lights.",
        "A knight with a sword battles a giant fire-breathing dragon.",
        "A mystical sea goddess adorned with glowing seashells and coral emerges from ocean waves.",
        "A deep-sea world with glowing corals and a mermaid queen.",
        "A cozy wooden cottage on a hilltop overlooking the ocean, illuminated under a glowing full moon and a starry night sky.",
        "A serene lakeside scene with a wooden bench under a large tree, surrounded by lush greenery and floating lily pads on calm water.",
        "A scientist works with gears, steam, and strange machines.",
        "A powerful black steam locomotive with glowing headlights moves through a historic town, releasing thick smoke into the sky as it passes old brick buildings at sunset."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(2131427391, null, false)

        // Bind the layout's views, failing on the first required one that is missing
        val adContainer = ViewBindingUtils.findChildViewById(view, 2131230792) as LinearLayout?
            ?: throw missingViewError(view, 2131230792)
        val ivPromptTool = ViewBindingUtils.findChildViewById(view, 2131230817) as ImageView?
            ?: throw missingViewError(view, 2131230817)
        val etPrompt = ViewBindingUtils.findChildViewById(view, 2131230957) as EditText?
            ?: throw missingViewError(view, 2131230957)
        val generate = ViewBindingUtils.findChildViewById(view, 2131230980) as AppCompatButton?
            ?: throw missingViewError(view, 2131230980)
        val iv1 = ViewBindingUtils.findChildViewById(view, 2131231015) as ShapeableImageView?
            ?: throw missingViewError(view, 2131231015)
        val iv2 = ViewBindingUtils.findChildViewById(view, 2131231016) as ShapeableImageView?
            ?: throw missingViewError(view, 2131231016)
        val iv3 = ViewBindingUtils.findChildViewById(view, 2131231017) as ShapeableImageView?
            ?: throw missingViewError(view, 2131231017)
        val iv4 = ViewBindingUtils.findChildViewById(view, 2131231018) as ShapeableImageView?
            ?: throw missingViewError(view, 2131231018)
        // This radio button, and the two checked further down, are looked up only so that a
        // missing one fails early; they stay out of the binding, which holds their RadioGroup
        // instead.
        ViewBindingUtils.findChildViewById(view, 2131231032) as RadioButton?
            ?: throw missingViewError(view, 2131231032)
        val rlOpenAiVideoTaskList = ViewBindingUtils.findChildViewById(view, 2131231056) as LinearLayout?
            ?: throw missingViewError(view, 2131231056)
        // The inflated root must be a LinearLayout, or the cast throws ClassCastException.
        val root = view as LinearLayout
        val rgOrientation = ViewBindingUtils.findChildViewById(view, 2131231176) as RadioGroup?
            ?: throw missingViewError(view, 2131231176)
        ViewBindingUtils.findChildViewById(view, 2131231200) as RadioButton?
            ?: throw missingViewError(view, 2131231200)
        val scrollView = ViewBindingUtils.findChildViewById(view, 2131231240) as ScrollView?
            ?: throw missingViewError(view, 2131231240)
        ViewBindingUtils.findChildViewById(view, 2131231280) as RadioButton?
            ?: throw missingViewError(view, 2131231280)

        // Argument order must match the ImagePickBinding constructor; the views that were only
        // checked for presence are left out.
        binding = ImagePickBinding(
            root, adContainer, ivPromptTool, etPrompt, generate,
            iv1, iv2, iv3, iv4, rlOpenAiVideoTaskList, rgOrientation, scrollView
        )
        setContentView(binding.root)

        setNavWhite(binding.root)

        AppUtils.applyInsetPadding(binding.root, true)

        val adManager = AppSettings.getAdManager()
        // The banner size comes from AdManager.getAdSize for this activity, and the AdBannerTask
        // gets code 3 along with the same adManager that loads the banner.
        adManager.loadBannerAdaptive(binding.adContainer, AdManager.getAdSize(this), AdBannerTask(3, adManager, this))

        // The generate button goes through AppUtils.setOnClickActionWithConditions instead of
        // setOnClickListener, and its handler is given both this activity and the binding.
        AppUtils.setOnClickActionWithConditions(binding.generate, ActionClickHandler(1, this, binding))

        binding.rlOpenAiVideoTaskList.setOnClickListener(ClickActionListener(0, binding, this))
        binding.rgOrientation.setOnCheckedChangeListener(OrientationChangeListener(this, 1))
        binding.ivPromptTool.setOnClickListener(ViewClickListener(this, 3))

        // Every tile shares the binding and gets its own index from 0 to 3, which is the only
        // thing that tells the four listeners apart.
        binding.iv1.setOnClickListener(SamplePromptClickListener(binding, 0))
        binding.iv2.setOnClickListener(SamplePromptClickListener(binding, 1))
        binding.iv3.setOnClickListener(SamplePromptClickListener(binding, 2))
        binding.iv4.setOnClickListener(SamplePromptClickListener(binding, 3))

        // Purchased users skip the consent request entirely, so none of the consent code below
        // runs for them.
        if (!PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            val params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
            val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(this)

            // The boolean passed to ConsentSetupListener is worked out before
            // requestConsentInfoUpdate starts. It therefore reflects the privacy-options status
            // already stored, not the result of this request. TaskCallbacks(7) is the listener for
            // a failed update.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ConsentSetupListener(this, consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED),
                TaskCallbacks(7)
            )
        }
    }

    /**
     * Returns the exception rather than throwing it, for use after "?: throw"; getResourceName
     * throws Resources.NotFoundException if the ID is not a known resource.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
