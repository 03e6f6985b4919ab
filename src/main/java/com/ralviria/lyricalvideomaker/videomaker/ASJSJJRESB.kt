/*
 * Plays one finished video from the "filePath" extra and gives every button a
 * VideoActionClickListener whose mode is that button's index in one list. The storage-permission
 * result and showPermissionDialog lead back into the same listener path. onVideoSaveSuccess is the
 * callback for when the save finishes.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.activity.result.contract.ActivityResultContracts
import app.galberio.util.showLongToast
import app.handlers.BackPressCallback
import app.handlers.BaseActivity
import app.handlers.DialogButtonListener
import app.handlers.LoopingPlayerListener
import app.handlers.PermissionDialogListener
import app.handlers.PlaybackErrorListener
import app.handlers.VideoActionClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Video viewer: plays the file at extra "filePath" in a loop and offers save (Movies), delete,
 * report and share through VideoActionClickListener.
 */
class ASJSJJRESB : BaseActivity() {
    companion object {
        const val FLAG_NONE = 0
    }

    /** Read by SaveVideoToGallery (Java) as a field. */
    @JvmField
    var filePath = ""

    /** Storage permission for the save on API 29 and below: granted saves, refused explains. */
    val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) VideoActionClickListener(this, 1).onClick(findViewById(R.id.actionButton)) else showPermissionDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)
        setNavWhite(findViewById(android.R.id.content))
        // Back presses go through BackPressCallback with mode 0, tied to this activity's
        // lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

        // A missing intent or extra becomes the empty string, so the single isEmpty check below
        // covers absent, null and empty paths, and the screen closes before any view is wired.
        filePath = intent?.getStringExtra("filePath") ?: ""
        if (filePath.isEmpty()) {
            showLongToast("File might not be ready at this time")
            finish()
            return
        }

        // The prepared and error listeners are set before setVideoPath, so they are in place when
        // preparation starts.
        findViewById<VideoView>(R.id.videoView).apply {
            setOnPreparedListener(LoopingPlayerListener())
            setOnErrorListener(PlaybackErrorListener(this@ASJSJJRESB))
            setVideoPath(filePath)
        }
        // Each button's mode is its index here: backButton 0, actionButton 1, homeButton 2,
        // deleteButton 3, fourthOption 4, secondOption 5, firstOption 6, thirdOption 7. Reordering
        // changes what every button does, and actionButton must stay at 1 because
        // storagePermissionLauncher replays that click with mode 1.
        val modes = listOf(R.id.backButton, R.id.actionButton, R.id.homeButton, R.id.deleteButton,
            R.id.fourthOption, R.id.secondOption, R.id.firstOption, R.id.thirdOption)
        modes.forEachIndexed { mode, id -> findViewById<View>(id).setOnClickListener(VideoActionClickListener(this, mode)) }
    }

    /** Called on the UI thread once SaveVideoToGallery has put the video into Movies. */
    fun onVideoSaveSuccess() {
        showLongToast("Video saved to gallery")
    }

    fun showPermissionDialog() {
        // After a refusal this is true unless the user chose not to be asked again. False means
        // the system will not show the prompt, so the positive button switches from "Allow" with
        // PermissionDialogListener mode 0 to "Settings" with mode 1.
        val askAgain = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
        MaterialAlertDialogBuilder(this)
            .setTitle("Permission required")
            .setMessage("Storage permission is needed to save the video to your gallery.")
            .setPositiveButton(if (askAgain) "Allow" else "Settings", PermissionDialogListener(this, if (askAgain) 0 else 1))
            .setNegativeButton("Cancel", DialogButtonListener(1))
            .show()
    }
}
