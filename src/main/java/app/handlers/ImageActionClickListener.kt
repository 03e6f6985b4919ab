/*
 * Maps each image-preview button to a numeric action code and reacts to a click. Code 0 hands
 * control back to the activity. Code 1 saves the image, 2 asks to confirm a delete, and 3 asks for
 * a report reason, the last two through DialogBuilder dialogs. Every other code queues an
 * EditorActionTask share through ActionRunner. Saving checks the storage write permission first
 * and runs the save task only when that permission is held or not needed.
 */
package app.handlers

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.actions.ActionRunner
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import androidx.core.content.ContextCompat
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref

class ImageActionClickListener(private val owner: ImagePreviewActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.finishOrAskReview()
            1 -> {
                // The write permission is needed only up to Android 10 inclusive.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(owner, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                ) {
                    // Only the permission request is made in this branch; the save task is not
                    // queued here.
                    owner.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                } else {
                    // EditorActionTask action 0 saves the image on a background dispatcher.
                    ActionRunner.execute(owner, EditorActionTask(owner, 0))
                }
            }
            2 -> {
                DialogBuilder(owner).apply {
                    params.apply {
                        title = "Delete alert"
                        message = "Are you sure you want to delete this image?"
                        iconId = 2131558400
                    }
                    // Confirming uses action 3, which takes the delete branch of
                    // ImagePreviewDialogListener. That branch removes the file and finishes the
                    // activity.
                    setPositiveButton("Delete", ImagePreviewDialogListener(owner, 3))
                    setNegativeButton("Cancel", DialogButtonListener(5))
                }.create().show()
            }
            3 -> {
                // The selected reason index is passed as one shared IntRef to both
                // SelectedOptionListener and ReportDialogListener. It starts at 4 to match
                // checkedItem, the fifth option, "Other inappropriate content", so pressing Report
                // without tapping an item still carries that index.
                val selectedOption = Ref.IntRef().apply { element = 4 }
                val reportOptions = arrayOf(
                    "Low-quality or Distorted image",
                    "Copyrighted material",
                    "Sexual or explicit content",
                    "Violence or offensive content",
                    "Other inappropriate content"
                )
                DialogBuilder(owner).apply {
                    params.apply {
                        title = "Report this image as"
                        items = reportOptions as Array<CharSequence>
                        itemClickListener = SelectedOptionListener(selectedOption, 1)
                        checkedItem = 4
                        isSingleChoice = true
                    }
                    setPositiveButton("Report", ReportDialogListener(owner, reportOptions, selectedOption, 1))
                    setNegativeButton("Cancel", DialogButtonListener(6))
                }.show()
            }
            // Codes 4, 5, 6 and the default map to EditorActionTask actions 1, 3, 4 and 2, which
            // are WhatsApp, Instagram, Facebook and the generic share.
            4 -> ActionRunner.execute(owner, EditorActionTask(owner, 1))
            5 -> ActionRunner.execute(owner, EditorActionTask(owner, 3))
            6 -> ActionRunner.execute(owner, EditorActionTask(owner, 4))
            else -> ActionRunner.execute(owner, EditorActionTask(owner, 2))
        }
    }
}
