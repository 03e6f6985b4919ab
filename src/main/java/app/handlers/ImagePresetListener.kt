/*
 * Loads one of four bundled cloth images when its view is clicked, with mode choosing which one.
 * Each branch stores an android.resource URI for the drawable in clothImagePath, shows the same
 * drawable in ivClothUrl and scrolls back to the top so the preview is in view.
 */
package app.handlers

import android.content.ContentResolver
import android.view.View
import app.forms.ActivityClothChangerBinding
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.R

class ImagePresetListener(
    private val target: ClothChangerActivity,
    private val binding: ActivityClothChangerBinding,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The URI joins the scheme, the package name and the numeric resource id, so it
                // addresses the drawable through the app's own resources rather than by file.
                target.clothImagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + target.packageName + "/" + R.drawable.changer_4
                binding.ivClothUrl.setImageResource(R.drawable.changer_4)
                binding.scrollView.smoothScrollTo(0, 0)
            }

            1 -> {
                target.clothImagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + target.packageName + "/" + R.drawable.changer_6
                binding.ivClothUrl.setImageResource(R.drawable.changer_6)
                binding.scrollView.smoothScrollTo(0, 0)
            }

            2 -> {
                target.clothImagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + target.packageName + "/" + R.drawable.changer_7
                binding.ivClothUrl.setImageResource(R.drawable.changer_7)
                binding.scrollView.smoothScrollTo(0, 0)
            }

            else -> {
                // Any mode other than 0, 1 or 2 selects changer_5.
                target.clothImagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + target.packageName + "/" + R.drawable.changer_5
                binding.ivClothUrl.setImageResource(R.drawable.changer_5)
                binding.scrollView.smoothScrollTo(0, 0)
            }
        }
    }
}
