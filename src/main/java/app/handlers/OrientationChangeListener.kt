/*
 * Turns a RadioGroup selection into a string setting on the hosting activity: either the body part
 * for the cloth changer or the output orientation for video generation.
 */
package app.handlers

import android.widget.RadioGroup
import com.ralviria.lyricalvideomaker.videomaker.ClothChangerActivity
import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ as GenerateVideoActivity
import com.ralviria.lyricalvideomaker.videomaker.R

/**
 * mode 0 requires a ClothChangerActivity and sets bodyPart. Any other value requires a
 * GenerateVideoActivity and sets selectedOrientation. A mismatched target fails the cast.
 */
class OrientationChangeListener(private val target: BaseActivity, private val mode: Int): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        when(mode)
        {
            0->{
                val activityRef = target as ClothChangerActivity
                // An id that matches no branch leaves bodyPart unchanged, and "dresses" is the
                // value written for the full-body option.
                when (checkedId) {
                    R.id.rbUpperBody -> activityRef.bodyPart = "upper_body"
                    R.id.rbLowerBody -> activityRef.bodyPart = "lower_body"
                    R.id.rbFullBody -> activityRef.bodyPart = "dresses"
                }
            }
            else->{
                val generateActivity = target as GenerateVideoActivity
                // The same rule applies here: an unmatched id keeps the previous
                // selectedOrientation, and the third branch compares the checked id against a
                // literal integer rather than an R.id constant.
                when (checkedId) {
                    R.id.rb_square -> generateActivity.selectedOrientation = "square"
                    R.id.rb_poster -> generateActivity.selectedOrientation = "portrait"
                    2131231032 -> generateActivity.selectedOrientation = "landscape"
                }
            }
        }

    }
}
