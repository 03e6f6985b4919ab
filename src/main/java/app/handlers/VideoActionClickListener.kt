package app.handlers

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.galberio.util.AppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

internal class VideoActionClickListener(
    private val activity: ASJSJJRESB,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            1 -> {
                // The write-storage permission is checked only on API 29 and below. If it is
                // missing there, the permission request is launched, and no save starts on this
                // tap.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    activity.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                } else {
                    // The save runs on Dispatchers.IO within the activity's lifecycle scope, so it
                    // is cancelled when the activity is destroyed.
                    activity.lifecycleScope
                        .launch(Dispatchers.IO, block = SaveVideoToGallery(activity, null) as suspend CoroutineScope.() -> Unit)
                }
            }

            2 -> MaterialAlertDialogBuilder(activity).apply {
                setTitle("Delete alert")
                setMessage("Are you sure you want to delete this video?")
                setIcon(2131558400)
                // The positive button hands the delete step to PermissionDialogListener in mode 2.
                setPositiveButton("Delete", PermissionDialogListener(activity, 2))
                setNegativeButton("Cancel", DialogButtonListener(2))
                create().show()
            }

            3 -> {
                // The same IntRef goes to both the choice listener and the Report listener, so
                // Report sees the last tapped index.
                val selectedOptionIndex = Ref.IntRef()
                // The index starts at 4, the last item, which matches the preselected choice
                // below. If Report is tapped without a new choice, the Report listener receives 4.
                selectedOptionIndex.element = 4
                val items = arrayOf(
                    "Low-quality or Distorted image",
                    "Copyrighted material",
                    "Sexual or explicit content",
                    "Violence or offensive content",
                    "Other inappropriate content"
                )
                MaterialAlertDialogBuilder(activity).apply {
                    setTitle("Report this video as")
                    setSingleChoiceItems(
                        items,
                        4,
                        SelectedOptionListener(selectedOptionIndex, 0)
                    )
                    setPositiveButton(
                        "Report",
                        ReportDialogListener(activity, items, selectedOptionIndex, 0)
                    )
                    setNegativeButton("Cancel", DialogButtonListener(0))
                    show()
                }
            }

            4 -> AppUtils.shareToWhatsapp(activity, File(activity.filePath), "video/*")
            5 -> AppUtils.shareToInstagram(activity, File(activity.filePath), "video/*")
            6 -> AppUtils.shareToFacebook(activity, File(activity.filePath), "video/*")
            else -> AppUtils.shareImage(activity, File(activity.filePath), "video/*")
        }
    }
}
