/*
 * Builds a screen for choosing two face images, with two tappable face frames, four sample
 * thumbnails and a swap button. onCreate inflates the layout by hand, looks up each required child
 * by resource id and fails fast with a NullPointerException naming any missing one, then fills a
 * GalbeRioBinding field by field. Two GetContent launchers are registered at construction with
 * ImagePickCallback indices 0 and 1, so the two picker results reach separate callbacks. Every
 * listener receives this activity, so binding must be assigned before any tap is handled.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.imageview.ShapeableImageView
import app.handlers.ActivityClickListener
import app.handlers.BackgroundPickerListener
import app.handlers.BaseActivity
import app.handlers.ClickActionHandler
import app.handlers.ImagePickCallback
import holders.GalbeRioBinding
import app.galberio.util.AppUtils
import viewutil.ViewBindingUtils

class TYUEJSKLS : BaseActivity() {
  companion object {
    /**
     * Used as index 0 for both the first pick launcher and the back-button listener.
     */
    const val INITIAL_STATE = 0
  }

  lateinit var binding : GalbeRioBinding
  /**
   * Registered as a property initializer because the Activity Result API rejects registration
   * after the activity is STARTED.
   */
  val firstPickLauncher = registerForActivityResult(
    ActivityResultContracts.GetContent(),
    ImagePickCallback(this, INITIAL_STATE))
  val secondPickLauncher = registerForActivityResult(
    ActivityResultContracts.GetContent(),
    ImagePickCallback(this, 1))
  /**
   * Both paths start empty and are public vars, so code outside this class can read or replace
   * them.
   */
  var firstFacePath = ""
  var secondFacePath = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // Inflated with no parent and attached as content only at setContentView.
    val view = layoutInflater.inflate(2131427390, null, false)
    // Returns Nothing, so it can serve as the elvis fallback, and it puts the resource name of the
    // missing id into the exception message.
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val backButton = ViewBindingUtils.findChildViewById(view, 2131230817) as ImageView? ?: missingView(2131230817)
    val firstFaceFrame = ViewBindingUtils.findChildViewById(view, 2131230862) as FrameLayout? ?: missingView(2131230862)
    val secondFaceFrame = ViewBindingUtils.findChildViewById(view, 2131230863) as FrameLayout? ?: missingView(2131230863)
    val firstFaceImage = ViewBindingUtils.findChildViewById(view, 2131231015) as ShapeableImageView? ?: missingView(2131231015)
    val secondFaceImage = ViewBindingUtils.findChildViewById(view, 2131231016) as ShapeableImageView? ?: missingView(2131231016)
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    val root = view as LinearLayout
    val scrollView = ViewBindingUtils.findChildViewById(view, 2131231240) as ScrollView? ?: missingView(2131231240)
    val swapFaces = ViewBindingUtils.findChildViewById(view, 2131231298) as AppCompatButton? ?: missingView(2131231298)
    val sampleFace1 = ViewBindingUtils.findChildViewById(view, 2131231299) as ShapeableImageView? ?: missingView(2131231299)
    val sampleFace2 = ViewBindingUtils.findChildViewById(view, 2131231300) as ShapeableImageView? ?: missingView(2131231300)
    val sampleFace3 = ViewBindingUtils.findChildViewById(view, 2131231301) as ShapeableImageView? ?: missingView(2131231301)
    val sampleFace4 = ViewBindingUtils.findChildViewById(view, 2131231302) as ShapeableImageView? ?: missingView(2131231302)

    // Built empty with argument 0 and then filled through setters, so every field is set here
    // before binding is published.
    val pickBinding = GalbeRioBinding(0)
    pickBinding.root = root
    pickBinding.backButton = backButton
    pickBinding.firstFaceFrame = firstFaceFrame
    pickBinding.secondFaceFrame = secondFaceFrame
    pickBinding.firstFaceImage = firstFaceImage
    pickBinding.secondFaceImage = secondFaceImage
    pickBinding.scrollView = scrollView
    pickBinding.swapFaces = swapFaces
    pickBinding.sampleFace1 = sampleFace1
    pickBinding.sampleFace2 = sampleFace2
    pickBinding.sampleFace3 = sampleFace3
    pickBinding.sampleFace4 = sampleFace4
    binding = pickBinding
    setContentView(root)
    setNavWhite(binding.root as LinearLayout)
    // After the insets are applied, the back button and the two face frames get
    // ActivityClickListener indices 0, 1 and 2, and the four samples get BackgroundPickerListener
    // with the binding and indices 0 to 3.
    AppUtils.applyInsetPadding(binding.root as LinearLayout, true)
    (binding.backButton as ImageView).setOnClickListener(ActivityClickListener(this, INITIAL_STATE))
    (binding.firstFaceFrame as FrameLayout).setOnClickListener(ActivityClickListener(this, 1))
    (binding.secondFaceFrame as FrameLayout).setOnClickListener(ActivityClickListener(this, 2))

    (binding.sampleFace1 as ShapeableImageView).setOnClickListener(BackgroundPickerListener(this, binding, 0))
    (binding.sampleFace2 as ShapeableImageView).setOnClickListener(BackgroundPickerListener(this, binding, 1))
    (binding.sampleFace3 as ShapeableImageView).setOnClickListener(BackgroundPickerListener(this, binding, 2))
    (binding.sampleFace4 as ShapeableImageView).setOnClickListener(BackgroundPickerListener(this, binding, 3))

    // The swap button is the only control wired through AppUtils.setOnClickAction rather than
    // setOnClickListener, with handler index 9.
    AppUtils.setOnClickAction(binding.swapFaces as AppCompatButton, ClickActionHandler(this, 9))
  }
}
