/*
 * Builds the profile screen. It inflates a layout by resource ID and looks up each required child
 * view, failing fast with a NullPointerException that names any missing view. The found views are
 * wrapped in a ProfileBinding, which the rest of onCreate works through. The screen shows a fixed
 * version label and fills the name field from the signed-in Firebase user. It then gives each of
 * five tappable views a ProfileClickListener, told apart by an integer code from 0 to 4.
 */
package com.ralviria.lyricalvideomaker.videomaker

import app.handlers.BaseActivity
import app.handlers.ProfileClickListener
import app.ads.PurchaseManager
import app.binding.ProfileBinding
import app.galberio.util.AppUtils
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import viewutil.ViewBindingUtils
import com.google.firebase.auth.FirebaseAuth

class ProfileActivity:BaseActivity() {
    companion object {
        /**
         * Used as the action code for the back layout; being 0, it comes before the codes 1 to 4
         * given to the other four listeners.
         */
        const val DEFAULT_VALUE = 0
    }
    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(2131427361, null, false)

        // Bind the layout's views, failing on the first required one that is missing
        val ivMenu = ViewBindingUtils.findChildViewById(view, 2131230817) as ImageView?
            ?: throw missingViewError(view, 2131230817)
        val tvName = ViewBindingUtils.findChildViewById(view, 2131230945) as TextView?
            ?: throw missingViewError(view, 2131230945)
        val layoutBack = ViewBindingUtils.findChildViewById(view, 2131231048) as LinearLayout?
            ?: throw missingViewError(view, 2131231048)
        val layoutBottom2 = ViewBindingUtils.findChildViewById(view, 2131231051) as LinearLayout?
            ?: throw missingViewError(view, 2131231051)
        // Looked up only so that a missing view fails here; the result is dropped and does not go
        // into the binding.
        ViewBindingUtils.findChildViewById(view, 2131231053) as LinearLayout?
            ?: throw missingViewError(view, 2131231053)
        val layoutBottom3 = ViewBindingUtils.findChildViewById(view, 2131231054) as LinearLayout?
            ?: throw missingViewError(view, 2131231054)
        val layoutUpgradePremium = ViewBindingUtils.findChildViewById(view, 2131231058) as LinearLayout?
            ?: throw missingViewError(view, 2131231058)
        // The inflated layout's root must itself be a LinearLayout, or this cast throws
        // ClassCastException.
        val root = view as LinearLayout
        ViewBindingUtils.findChildViewById(view, 2131231207) as ImageView?
            ?: throw missingViewError(view, 2131231207)
        val btnRateUs = ViewBindingUtils.findChildViewById(view, 2131231370) as TextView?
            ?: throw missingViewError(view, 2131231370)

        binding = ProfileBinding(root, ivMenu, tvName, layoutBack, layoutBottom2, layoutBottom3, layoutUpgradePremium, btnRateUs)
        setContentView(binding.root)

        setNavWhite(binding.root)

        val versionName = "Version:1.11"

        AppUtils.applyInsetPadding(binding.root, true)

        // The version text replaces whatever text btnRateUs had from the layout.
        binding.btnRateUs.text = versionName

        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser
        // With no signed-in user, tvName keeps the text the layout gave it.
        if (user != null) {
            val isAnonymous = user.isAnonymous
            if (isAnonymous) {
                // Anonymous accounts get their name from the USER_NAME string preference rather
                // than from the account.
                binding.tvName.text = PurchaseManager.getStringPref("USER_NAME")
            } else {
                this.let {
                    // If displayName is null, the TextView shows empty text.
                    binding.tvName.text = user.displayName
                }
            }
        }

        // Every listener gets this activity and a code that is different for each view: 0 for
        // back, 1 for the menu icon, 2 for upgrade, and 3 and 4 for the two bottom layouts.
        binding.layoutBack.setOnClickListener(ProfileClickListener(this,DEFAULT_VALUE))
        binding.ivMenu.setOnClickListener(ProfileClickListener(this,1))
        binding.layoutUpgradePremium.setOnClickListener(ProfileClickListener(this,2))
        binding.layoutBottom2.setOnClickListener(ProfileClickListener(this,3))
        binding.layoutBottom3.setOnClickListener(ProfileClickListener(this,4))

    }

    /**
     * Returns the exception rather than throwing it, so callers can write "?: throw".
     * getResourceName throws Resources.NotFoundException if the ID is not a known resource.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
