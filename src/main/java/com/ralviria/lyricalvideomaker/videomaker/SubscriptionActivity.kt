/*
 * Shows a subscription screen with three plan tiles, price and period labels, legal links and an
 * auto-advancing ViewPager2 carousel of AI tool cards. onCreate builds the binding, fills
 * aiImageTools in a fixed order, attaches a LoopingImageAdapter and a CallbackDispatcher page
 * callback, and posts pageSwitchTask on the main-thread handler. The monthly, yearly and lifetime
 * tiles each get a PlanSelectListener with index 0, 1 or 2, and monthly starts activated;
 * deactivateTabs clears the activated state on all three. Purchase setup is queued through
 * PurchaseManager.runWhenReady. onDestroy removes the posted carousel task and clears
 * AppState.pendingListener.
 */
package com.ralviria.lyricalvideomaker.videomaker

import app.gallery.adapter.LoopingImageAdapter
import app.ads.AppState
import app.ads.PurchaseManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import viewutil.ViewBindingUtils
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AiImageToolsModel
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.PurchaseModel
import databinding.ActivitySubscriptionBinding
import app.handlers.BaseActivity
import app.handlers.CallbackDispatcher
import app.handlers.ClickActionHandler
import app.handlers.DeferredAction
import app.handlers.PlanSelectListener
import app.handlers.SubscribeClickListener
import app.handlers.SubscriptionClickListener
import app.settings.AppSettings
import tasks.CarouselRunnable
import app.galberio.util.AppUtils

class SubscriptionActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivitySubscriptionBinding
    /**
     * Bound to the main looper, so the carousel task posted through it runs on the UI thread,
     * where the pager may be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    var purchaseModel : PurchaseModel?= null

    /**
     * Order after onCreate: image generator, face swap, then either the upscale tool or any
     * configured tools, then the three defaults, then video generator. With no configured tools
     * this gives 2 + 0 + 3 + 1 = 6 cards; the upscale branch gives 7.
     */
    val aiImageTools = arrayListOf<AiImageToolsModel>()

    /**
     * One instance is kept in a field because the same object passed to postDelayed must be passed
     * to removeCallbacks in onDestroy for the removal to match.
     */
    val pageSwitchTask = CarouselRunnable(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // looks up the layout's views; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131427363, null, false)
        // Same early-exit pattern as the other screens: viewId always holds the ID being checked,
        // so a failed lookup names that resource in the exception.
        var viewId = 2131230817
        binding = run {
            val ivBack = ViewBindingUtils.findChildViewById(view, viewId) as ImageView? ?: return@run null
            viewId = 2131230838
            val btnContinue = ViewBindingUtils.findChildViewById(view, viewId) as AppCompatButton? ?: return@run null
            viewId = 2131230866
            val layoutMonthly = ViewBindingUtils.findChildViewById(view, viewId) as ConstraintLayout? ?: return@run null
            viewId = 2131230867
            val layoutYearly = ViewBindingUtils.findChildViewById(view, viewId) as ConstraintLayout? ?: return@run null
            viewId = 2131230868
            val layoutLifetime = ViewBindingUtils.findChildViewById(view, viewId) as ConstraintLayout? ?: return@run null
            viewId = 2131231049
            // Results that are not stored are still checked, so the screen fails at startup if
            // these views are absent even though the binding does not receive them.
            ViewBindingUtils.findChildViewById(view, viewId) as LinearLayout? ?: return@run null
            viewId = 2131231050
            ViewBindingUtils.findChildViewById(view, viewId) as LinearLayout? ?: return@run null
            // The root is cast after the two LinearLayout lookups above; a root of another type
            // throws ClassCastException, not the missing-view exception.
            val root = view as LinearLayout
            viewId = 2131231335
            val offerText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231354
            val tvPrivacy = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231355
            val actionButton = ViewBindingUtils.findChildViewById(view, viewId) as Button? ?: return@run null
            viewId = 2131231356
            val priceText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231357
            val periodText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231358
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231359
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231361
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231362
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231363
            val secondPriceText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231364
            val secondPeriodText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231365
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231367
            val tvTerms = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231368
            val tvSubscribe = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231371
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231372
            val thirdPriceText = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231373
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231374
            ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            viewId = 2131231394
            val pager = ViewBindingUtils.findChildViewById(view, viewId) as ViewPager2? ?: return@run null
            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly; swapping two TextViews of the same type would still compile.
            ActivitySubscriptionBinding(
                root, ivBack, btnContinue, layoutMonthly,
                layoutYearly, layoutLifetime, offerText, tvPrivacy, actionButton,
                priceText, periodText, secondPriceText, secondPeriodText, tvTerms,
                tvSubscribe, thirdPriceText, pager
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))

        setContentView(binding.root)
        setNavWhite(binding.root)

        AppUtils.applyInsetPadding(binding.root, consumeNavigationInsets = true)

        // Built first but appended later, so these three cards always come after the upscale or
        // configured tools.
        val defaultTools =
            listOf( AiImageToolsModel( "android.resource://$packageName/${R.drawable.ai_cloth_changer}", "AI Cloth Changer", "Try outfit what you imagine"),
                AiImageToolsModel( "android.resource://$packageName/${R.drawable.ai_professional_photo}", "AI Professional Photo", "Make your photo professional"),
                AiImageToolsModel( "android.resource://$packageName/${R.drawable.ai_background_remover}", "AI Background Remover", "Remove ambiguous background easily"),
            )

        // Each card image is an android.resource URI made from the package name and a drawable ID,
        // so the adapter can load it like any other Uri.
        aiImageTools.add(AiImageToolsModel( "android.resource://$packageName/${R.drawable.ic_image_gen}", "AI Image Generator","Ultra realistic image from text"))

        aiImageTools.add(AiImageToolsModel( "android.resource://$packageName/${R.drawable.icon_face_swap}", "AI Face Swapping", "Easily swap faces in any photo"))


        // a fixed account gets the upscale tool instead of the configured tools
        if (FirebaseAuth.getInstance().currentUser?.email == "qa.account@mail.example") {
            aiImageTools.add(AiImageToolsModel( "android.resource://$packageName/${R.drawable.icon_image_upscale}", "AI Image Upscale", "Make any photo clear"),)
        } else {
            // A null or empty remote list adds nothing, leaving only the fixed cards.
            val configuredTools: List<AiImageToolsModel>? = AppSettings.get().appManager.aiImageTools
            if (!configuredTools.isNullOrEmpty()) {
                aiImageTools.addAll(configuredTools)
            }
        }

        aiImageTools.addAll(defaultTools)

        aiImageTools.add(AiImageToolsModel( "android.resource://$packageName/${R.drawable.ic_video}", "AI Video Generator","Ultra realistic image from text"))

        val adapter = LoopingImageAdapter(aiImageTools)
        binding.pager.adapter = adapter

        // Registered before the first post below, so the callback already sees the page changes
        // the carousel task makes.
        val callback = CallbackDispatcher(this)

        binding.pager.registerOnPageChangeCallback(callback)
        // The first automatic page switch happens 2000 ms after onCreate; any later switches
        // depend on CarouselRunnable.
        handler.postDelayed(pageSwitchTask, 2000)

        binding.layoutMonthly.apply {
            // Monthly is the only tile marked activated at start, so it appears selected until
            // another tile is tapped; tile indices are 0 monthly, 1 yearly, 2 lifetime.
            setActivated(true)
            setOnClickListener(PlanSelectListener(this@SubscriptionActivity, binding, 0))
        }

        binding.layoutYearly.setOnClickListener(PlanSelectListener(this@SubscriptionActivity, binding, 1))

        binding.layoutLifetime.setOnClickListener(PlanSelectListener(this@SubscriptionActivity, binding, 2))

        // SubscriptionClickListener shares one class across four views through a code: 0 continue,
        // 1 back, 2 privacy, 3 terms; the subscribe label uses a separate listener that gets no
        // activity.
        binding.btnContinue.setOnClickListener(SubscriptionClickListener(this@SubscriptionActivity, 0))

        binding.ivBack.setOnClickListener(SubscriptionClickListener(this@SubscriptionActivity, 1))

        binding.tvSubscribe.setOnClickListener(SubscribeClickListener())

        binding.tvTerms.setOnClickListener(SubscriptionClickListener(this@SubscriptionActivity, 3))

        binding.tvPrivacy.setOnClickListener(SubscriptionClickListener(this@SubscriptionActivity, 2))

        val deferredAction = DeferredAction(ClickActionHandler(this@SubscriptionActivity), 17)
        // Any exception from runWhenReady is printed and swallowed, so the screen still opens if
        // purchase setup fails at this point.
        try {
            PurchaseManager.runWhenReady(deferredAction)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Clears all three tiles at once; none stays activated until something marks one again.
 */
fun deactivateTabs() {
    binding.layoutMonthly.setActivated(false)
    binding.layoutYearly.setActivated(false)
    binding.layoutLifetime.setActivated(false)
}

/**
 * Removing the callback keeps a pending carousel task from running against a destroyed screen, and
 * resetting AppState.pendingListener keeps that shared slot from pointing into this activity
 * afterwards.
 */
override fun onDestroy() {
    super.onDestroy()
    handler.removeCallbacks(pageSwitchTask)
    AppState.pendingListener = null
}
}
