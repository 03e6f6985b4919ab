/*
 * Shows one image whose path arrives as the "filePath" intent extra, loading it with Glide into a
 * zoomable PhotoView. onCreate inflates the layout by hand and looks up every required child by
 * resource id, failing fast with a NullPointerException that names any missing resource, then
 * bundles the views into binding. Eight controls share one ImageActionClickListener class, told
 * apart by indices 0 to 7. finishOrAskReview either finishes or shows a review dialog, and
 * onActivityResult clears a shared AppSettings flag for one request code.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts
import bindings.ImagePreviewBinding
import callbacks.FailureHandler
import com.bumptech.glide.Glide
import app.handlers.BackPressCallback
import app.handlers.BaseActivity
import app.handlers.ImagePreviewDialogListener
import app.handlers.ImageActionClickListener
import io.getstream.photoview.PhotoView
import app.settings.AppSettings
import storage.PrefStore
import dialogs.DialogBuilder
import app.galberio.util.AppUtils
import viewutil.ViewBindingUtils

class TRUYSJDLK : BaseActivity() {
  companion object {
    const val INITIAL_STATE = 0
  }

  /**
   * lateinit, so reading it before onCreate assigns it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding : ImagePreviewBinding
  /**
   * Empty until onCreate copies the intent extra, and it stays empty only on the path where
   * onCreate finishes early.
   */
  var filePath = ""
  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the activity reaches STARTED.
   */
  val storagePermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(), FailureHandler(this, 17))
  val backCallback = BackPressCallback(this, 2)

  /**
   * Example: isReviewOn true with IS_REVIEW_DONE unset shows the dialog, isReviewOn false finishes
   * at once, and a stored IS_REVIEW_DONE finishes whatever the setting.
   */
  fun finishOrAskReview() {
    // a missing review setting counts as review enabled
    if (AppSettings.getInstance().config.isReviewOn != false && !PrefStore.isFlagEnabled("IS_REVIEW_DONE")) showReviewDialog() else finish()
  }

  /** Called by ImageSaver on the UI thread once the image is in the gallery. */
  fun onImageSaveSuccess() {
    AppUtils.showLongToast(this, "Image saved to gallery")
  }

  fun showReviewDialog() {
    // The title, cancelable flag, message and icon are all written into params before show() is
    // called; the message text is decoded from Base64 at runtime.
    DialogBuilder(this).apply {
      val alertParams = params
      alertParams.title = "Hey Dude! \uD83E\uDD19\uD83D\uDE0E"
      alertParams.cancelable = false
      alertParams.message =
        AppUtils.decodeBase64("V2UgaG9wZSB5b3UgbGlrZWQgb3VyIGVmZm9ydHMhIPCfmIrwn5mPIFBsZWFzZSBlbmNvdXJhZ2UgdXMgc28gdGhhdCB3ZSBjYW4gZ2l2ZSB5b3UgbW9yZSBjb250ZW50LiDwn5Kq4pyo")
      alertParams.iconId = 2131558400
      // this@TRUYSJDLK is needed because inside apply the receiver `this` is the DialogBuilder,
      // not the activity.
      setPositiveButton("Okay", ImagePreviewDialogListener(this@TRUYSJDLK, 2))
    }.show()
  }

  /**
   * The deprecation annotation mirrors the superclass method, which still delivers results from
   * legacy startActivityForResult calls.
   */
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 1212 is acted on. externalScreenOpened is cleared only when skipAppOpen is
    // still false.
    if (requestCode == 1212) {
      if (!AppSettings.getInstance().skipAppOpen) {
        AppSettings.getInstance().externalScreenOpened = false
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // Inflated with no parent; the view becomes the window content only at setContentView below.
    val view = layoutInflater.inflate(2131427399, null, false)
    // Returns Nothing, so it fits the right side of each elvis lookup, and getResourceName puts a
    // readable id name into the crash message.
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val backButton = ViewBindingUtils.findChildViewById(view, 2131230817) as ImageView? ?: missingView(2131230817)
    val homeButton = ViewBindingUtils.findChildViewById(view, 2131230909) as ImageView? ?: missingView(2131230909)
    val firstOption = ViewBindingUtils.findChildViewById(view, 2131230961) as LinearLayout? ?: missingView(2131230961)
    val secondOption = ViewBindingUtils.findChildViewById(view, 2131231024) as LinearLayout? ?: missingView(2131231024)
    // This view must exist, but its reference is not kept in binding.
    ViewBindingUtils.findChildViewById(view, 2131231045) as LinearLayout? ?: missingView(2131231045)
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    val root = view as LinearLayout
    val thirdOption = ViewBindingUtils.findChildViewById(view, 2131231182) as LinearLayout? ?: missingView(2131231182)
    val photoView = ViewBindingUtils.findChildViewById(view, 2131231204) as PhotoView? ?: missingView(2131231204)
    val deleteButton = ViewBindingUtils.findChildViewById(view, 2131231217) as ImageView? ?: missingView(2131231217)
    val actionButton = ViewBindingUtils.findChildViewById(view, 2131231231) as AppCompatButton? ?: missingView(2131231231)
    val fourthOption = ViewBindingUtils.findChildViewById(view, 2131231405) as LinearLayout? ?: missingView(2131231405)

    binding = ImagePreviewBinding(root, backButton, homeButton, firstOption, secondOption, thirdOption,
      photoView, deleteButton, actionButton, fourthOption)
    setContentView(root)
    setNavWhite(binding.root as LinearLayout)
    // Because the callback is tied to this lifecycle owner, it is removed automatically when the
    // activity is destroyed.
    onBackPressedDispatcher.addCallback(this, backCallback)
    AppUtils.applyInsetPadding(binding.root as LinearLayout, true)

    filePath = intent?.getStringExtra("filePath") ?: ""
    // The return is needed because finish() does not stop onCreate, so without it Glide and the
    // click listeners would be set up for an empty path.
    if (filePath.isEmpty()) {
      AppUtils.showLongToast(this, "File might not be ready at this time")
      finish()
      return
    }

    // The path string goes straight to Glide, so a file that is missing or unreadable fails inside
    // Glide rather than here.
    Glide.with(this).load(filePath).into(binding.photoView as PhotoView)

    (binding.backButton as ImageView).setOnClickListener(ImageActionClickListener(this, 0))
    (binding.actionButton as AppCompatButton).setOnClickListener(ImageActionClickListener(this, 1))
    (binding.homeButton as ImageView).setOnClickListener(ImageActionClickListener(this, 2))
    (binding.deleteButton as ImageView).setOnClickListener(ImageActionClickListener(this, 3))
    (binding.fourthOption as LinearLayout).setOnClickListener(ImageActionClickListener(this, 4))
    (binding.secondOption as LinearLayout).setOnClickListener(ImageActionClickListener(this, 5))
    (binding.firstOption as LinearLayout).setOnClickListener(ImageActionClickListener(this, 6))
    (binding.thirdOption as LinearLayout).setOnClickListener(ImageActionClickListener(this, 7))
  }
}
