/*
 * Shows a sign-up form with name, email, password and confirm-password fields inside a scroll
 * view. onCreate inflates the layout, checks each required view one by one and builds the binding
 * from them, then sets it as content and applies edge-to-edge inset handling. The sign-up button
 * is wired through AppUtils.setOnClickAction with a SignUpHandler that holds this activity, while
 * the login link only finishes the activity. dismissLoadingDialog hides whatever dialog is held in
 * the public loadingDialog field.
 */
package com.ralviria.lyricalvideomaker.videomaker

import androidx.core.view.ViewCompat
import app.ads.TaskCallbacks
import android.os.Bundle
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import viewutil.ViewBindingUtils
import binding.ActivitySignUpBinding
import app.handlers.BaseActivity
import app.handlers.SignUpHandler
import app.galberio.util.AppUtils
import app.galberio.util.LoadingDialog

class SignUpActivity : BaseActivity() {

    /**
     * Assigned once in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySignUpBinding
    var loadingDialog: LoadingDialog? = null

    /**
     * Dismisses only while the activity is alive. The null check guards against calls
     * made before any dialog was created, which would otherwise throw
     * NullPointerException.
     */
    fun dismissLoadingDialog() {
        // Dismissing a dialog whose activity window is finishing or already gone can throw, so in
        // that state this method does nothing.
        if (!isDestroyed && !isFinishing) {
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // looks up the layout's views; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131427362, null, false)
        var viewId = 2131230840
        // viewId is updated before every lookup, so when a lookup returns null the run block exits
        // with viewId still holding that ID; for example, a missing email field leaves 2131230955
        // for the error message below.
        binding = run {
            val btSignUp = ViewBindingUtils.findChildViewById(view, viewId) as AppCompatButton? ?: return@run null
            viewId = 2131230954
            val etName = ViewBindingUtils.findChildViewById(view, viewId) as EditText? ?: return@run null
            viewId = 2131230955
            val etEmail = ViewBindingUtils.findChildViewById(view, viewId) as EditText? ?: return@run null
            viewId = 2131230956
            val etPassword = ViewBindingUtils.findChildViewById(view, viewId) as EditText? ?: return@run null
            viewId = R.id.confirmPassword
            val confirmPassword = ViewBindingUtils.findChildViewById(view, viewId) as EditText? ?: return@run null
            viewId = 2131231240
            val scrollView = ViewBindingUtils.findChildViewById(view, viewId) as ScrollView? ?: return@run null
            viewId = 2131231360
            val tvLogin = ViewBindingUtils.findChildViewById(view, viewId) as TextView? ?: return@run null
            // The root is cast rather than looked up, so a layout whose root is not a
            // ConstraintLayout fails with ClassCastException instead of the message below.
            ActivitySignUpBinding(
                view as ConstraintLayout,
                btSignUp,
                etName,
                etEmail,
                etPassword,
                confirmPassword,
                scrollView,
                tvLogin
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))

        setContentView(binding.root)
        setNavWhite(binding.root)
        AppUtils.applyInsetPadding(
            binding.root,
            consumeNavigationInsets = false
        )
        // applies window insets to the scroll view
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView, TaskCallbacks(19))

        // Sign-up is routed through AppUtils.setOnClickAction, while the login link uses a plain
        // listener that starts no other screen and only removes this one.
        AppUtils.setOnClickAction(binding.btSignUp, SignUpHandler(this, 0))
        binding.tvLogin.setOnClickListener {
            finish()
        }
    }
}
