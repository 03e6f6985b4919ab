/*
 * Click listener for the four sample prompts on the image-pick screen. Each click hides the
 * keyboard, replaces the prompt text with the sample chosen by index, and scrolls the form back to
 * its top.
 */
package app.handlers

import android.view.View
import app.galberio.util.hideKeyboardForView
import app.databinding.ImagePickBinding

class SamplePromptClickListener(private val binding: ImagePickBinding, private val sample: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Samples 0 to 2 have their own text; any other value, negatives included, picks the
        // fourth.
        when (sample) {
            0 -> binding.run {
                // The keyboard is hidden first, so it closes before the prompt text is replaced.
                etPrompt.hideKeyboardForView()
                etPrompt.setText(
                    "A fierce masked woman in a dark hooded outfit mid-air during an urban rooftop chase, with wind-blown hair and a blue cyberpunk cityscape in the background."
                )
                // smoothScrollTo(0, 0) animates the scroll view back to its top-left origin rather
                // than jumping there.
                scrollView.smoothScrollTo(0, 0)
            }

            1 -> binding.run {
                etPrompt.hideKeyboardForView()
                etPrompt.setText(
                    "A futuristic female cyborg with realistic human features, glowing green circuitry, and sleek metallic armor in a sci-fi laboratory setting."
                )
                scrollView.smoothScrollTo(0, 0)
            }

            // Same three steps as the cases above; only the sample text differs.
            2 -> binding.run {
                etPrompt.hideKeyboardForView()
                etPrompt.setText(
                    "A brave young boy in a red jacket standing fearlessly before a majestic tiger in a glowing, mystical forest with golden light piercing through the trees."
                )
                scrollView.smoothScrollTo(0, 0)
            }

            else -> binding.run {
                // The fallback case repeats the same steps with the fourth sample.
                etPrompt.hideKeyboardForView()
                etPrompt.setText(
                    "A dreamy angelic little girl in a flowing white dress with glowing feathered wings, standing amidst clouds and soft golden lights in a magical, ethereal setting."
                )
                scrollView.smoothScrollTo(0, 0)
            }
        }
    }
}
