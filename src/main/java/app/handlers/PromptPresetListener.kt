/*
 * Fills the video prompt field with a sample prompt when a preset is tapped, with mode choosing
 * the text. Each branch hides the keyboard for the field, replaces its text and scrolls to the top
 * so the filled prompt is in view.
 */
package app.handlers

import android.view.View
import app.databinding.ActivityVideoGeneratorBinding
import app.galberio.util.AppUtils

class PromptPresetListener(private val binding: ActivityVideoGeneratorBinding, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode)
        {
            0->{
                // setText replaces whatever the user typed rather than appending to it.
                AppUtils.hideKeyboardForView(binding.etPrompt)
                binding.etPrompt.setText("Small fish swimming in clear water, a mix of black and orange colors, gentle movement, peaceful aquatic scene.")
                binding.scrollView.smoothScrollTo(0,0)
            }
            1->{
                AppUtils.hideKeyboardForView(binding.etPrompt)
                binding.etPrompt.setText("Rap-performing dog on the street, wearing a white t-shirt and a yellow chain, moving its hands up and down while singing, urban hip-hop vibe.")
                binding.scrollView.smoothScrollTo(0,0)
            }
            2->{
                AppUtils.hideKeyboardForView(binding.etPrompt)
                binding.etPrompt.setText("Vast green grass field beside towering Alps, a cozy eco-house with smoke rising from its chimney, and a white cow standing peacefully in front of the house.")
                binding.scrollView.smoothScrollTo(0,0)
            }
            else->{
           AppUtils.hideKeyboardForView(binding.etPrompt)
           // Any mode other than 0, 1 or 2 lands here.
           binding.etPrompt.setText("Bird hovers, sipping juice from a red flower.")
           binding.scrollView.smoothScrollTo(0,0)
         }
        }
    }

}
