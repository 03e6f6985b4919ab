/*
 * Hosts two tabs in one layout. showTab swaps the title and which entries are visible and records
 * the tab in pos, while the entries start the tools, history and profile screens. Home and Back
 * both go through openDashboard.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.handlers.BaseActivity

/**
 * The dashboard's other two tabs (extra pos): 1 the AI video tools, 2 the account (history,
 * profile). The dashboard finishes when it opens this screen, so Home and Back return to a new
 * dashboard.
 */
class OriginalDashboardActivity : BaseActivity() {

    var pos: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_original_dashboard)
        setNavWhite(findViewById(R.id.tabRoot))
        // Any value other than 2 shows the AI video tab, including the default of 1 when the extra
        // is missing.
        showTab(intent.getIntExtra("pos", 1))

        findViewById<View>(R.id.entryVideoTools).setOnClickListener {
            startActivity(Intent(this, AiVideoToolsActivity::class.java))
        }
        findViewById<View>(R.id.entryHistory).setOnClickListener {
            startActivity(Intent(this, JDJDJDHETSS::class.java))
        }
        findViewById<View>(R.id.entryProfile).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        findViewById<View>(R.id.tabHome).setOnClickListener { openDashboard() }
        findViewById<View>(R.id.tabVideo).setOnClickListener { showTab(1) }
        findViewById<View>(R.id.tabAccount).setOnClickListener { showTab(2) }
        // This enabled callback takes over Back for the activity's lifetime, so Back reopens the
        // dashboard instead of only finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = openDashboard()
        })
    }

    /**
     * Only 2 counts as the account tab: it hides the tools entry and shows history and profile.
     * Any other value gives the AI video layout, so showTab(0) looks the same as showTab(1).
     */
    private fun showTab(tab: Int) {
        pos = tab
        findViewById<TextView>(R.id.tvTabTitle).setText(if (tab == 2) R.string.tab_account else R.string.tab_ai_video)
        findViewById<View>(R.id.entryVideoTools).visibility = if (tab == 2) View.GONE else View.VISIBLE
        findViewById<View>(R.id.entryHistory).visibility = if (tab == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.entryProfile).visibility = if (tab == 2) View.VISIBLE else View.GONE
    }

    /**
     * Calling finish after startActivity keeps this screen from remaining beneath the new
     * dashboard.
     */
    private fun openDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }
}
