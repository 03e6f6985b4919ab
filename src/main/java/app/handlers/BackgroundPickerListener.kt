/*
 * Handles taps on four preset choices for the second face image on a TYUEJSKLS screen. Each kind
 * builds an android.resource URI from the package name and a fixed path, stores it in
 * secondFacePath and shows a matching preview drawable. It then scrolls the scroll view back to
 * the top so the updated image can be seen. Kind 3 and any other unmatched kind share the else
 * branch.
 */
package app.handlers

import android.view.View
import holders.GalbeRioBinding
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.TYUEJSKLS

class BackgroundPickerListener(
    private val activity: TYUEJSKLS,
    private val binding: GalbeRioBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The stored URI and the preview drawable are set independently, so a change to
                // one branch's path must be made together with its drawable, or the preview and
                // the saved path will disagree.
                activity.secondFacePath = ResourceUris.buildUri("android.resource://", activity.packageName, "/2131165540")
                binding.secondFaceImage.setImageResource(R.drawable.ic_preview_5)
                binding.scrollView.smoothScrollTo(0, 0)
            }
            1 -> {
                activity.secondFacePath = ResourceUris.buildUri("android.resource://", activity.packageName, "/2131165541")
                binding.secondFaceImage.setImageResource(R.drawable.ic_preview_6)
                binding.scrollView.smoothScrollTo(0, 0)
            }
            2 -> {
                activity.secondFacePath = ResourceUris.buildUri("android.resource://", activity.packageName, "/2131165538")
                binding.secondFaceImage.setImageResource(R.drawable.ic_preview_3)
                binding.scrollView.smoothScrollTo(0, 0)
            }
            else -> {
                activity.secondFacePath = ResourceUris.buildUri("android.resource://", activity.packageName, "/2131165539")
                binding.secondFaceImage.setImageResource(R.drawable.ic_preview_4)
                binding.scrollView.smoothScrollTo(0, 0)
            }
        }
    }
}
