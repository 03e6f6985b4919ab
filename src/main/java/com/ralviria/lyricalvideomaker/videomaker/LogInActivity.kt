/*
 * A log-in screen that wires its three sign-in buttons to LogInClickHandler by mode and hands the
 * Google sign-in result to LogInCallbacks. showLoading and hideLoading are the only members that
 * change the loading view.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ActivityLogInBinding
import app.handlers.BaseActivity
import app.handlers.LogInCallbacks
import app.handlers.LogInClickHandler
import app.handlers.ViewClickListener

/**
 * Log-in: e-mail and password (LogInClickHandler 2), Google (1) and guest (0); "sign up" opens
 * SignUpActivity. Each success opens the dashboard.
 */
class LogInActivity : BaseActivity() {

    /**
     * This is assigned in onCreate, so calling showLoading or hideLoading earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLogInBinding

    /** The Google sign-in screen's result goes to LogInCallbacks. */
    val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LogInCallbacks(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogInBinding.bind(layoutInflater.inflate(R.layout.activity_log_in, null, false))
        setContentView(binding.root)
        setNavWhite(binding.root)

        // The mode picks the sign-in path: 2 is e-mail and password, 1 is Google, 0 is guest. The
        // lambda adapts the handler's invoke to View.OnClickListener.
        binding.btnLogin.setOnClickListener { LogInClickHandler(this, 2).invoke(it) }
        binding.btnGoogle.setOnClickListener { LogInClickHandler(this, 1).invoke(it) }
        binding.btnGuest.setOnClickListener { LogInClickHandler(this, 0).invoke(it) }
        binding.tvSignUp.setOnClickListener(ViewClickListener(this, 2))
    }

    fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }
}
