/*
 * Exercises the dashboard: each tool row opening its screen, the double-back exit, the upgrade and
 * history entries for a free user, the tab switches to the other dashboard and back, and the
 * create form that a tool leads to. The billing test state and the Firebase user are reset before
 * and after every test, so each one starts signed out and unpaid. Only the tests that decode
 * images run with native graphics.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The dashboard, its tools, top bar and tabs. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Before
    @After
    fun reset() {
        BillingClient.testReset()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the icons are decoded for real
    fun eachToolTitleOpensItsScreen() {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        val list = dashboard.binding.mainView
        // The two middle tools come from the shipped settings file; unknown titles go to ImageCreateActivity.
        val tools = listOf(
            "AI Image Generator" to RTWSJHSQQ::class.java, "AI Face Swapping" to TYUEJSKLS::class.java,
            "AI Anime Portrait" to ImageCreateActivity::class.java, "AI Fantasy Art" to ImageCreateActivity::class.java,
            "AI Cloth Changer" to ClothChangerActivity::class.java,
            "AI Professional Photo" to ProfessionalPhotoActivity::class.java,
            "AI Background Remover" to RemoveBackgroundActivity::class.java,
        )
        // The adapter must hold exactly these seven rows in this order. Positions matter because
        // ImageCreateActivity receives the row's position.
        assertEquals(tools.size, list.adapter?.itemCount)
        tools.forEachIndexed { pos, (title, screen) ->
            list.scrollToPosition(pos)
            // A row is only looked up once its view holder exists after the scroll. The !! on the
            // next line relies on this wait succeeding.
            Screens.waitFor(2) { list.findViewHolderForAdapterPosition(pos) != null }
            val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
            assertEquals(title, row.findViewById<TextView>(R.id.title).text.toString())
            // The title is the assertion message, so a row whose icon never loads is named in the
            // failure.
            assertTrue(title, Screens.waitFor(5) { row.findViewById<ImageView>(R.id.image).drawable != null })
            row.performClick()
            val opened = Screens.follow(dashboard)
            // Takes the dashboard's recorded start off its queue so it does not linger into the
            // next row's checks.
            shadowOf(dashboard).nextStartedActivity
            assertEquals(title, screen, opened.javaClass)
            // ImageCreateActivity learns which tool it serves from the title and pos extras; for
            // "AI Anime Portrait" pos is 2.
            if (screen == ImageCreateActivity::class.java) {
                assertEquals(title, opened.intent.getStringExtra("title"))
                assertEquals(pos, opened.intent.getIntExtra("pos", -1))
            }
        }
    }

    @Test
    fun backTwiceWithinTheDelayExits() {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // After sleeping past BACK_PRESS_DELAY, the next press counts as a fresh first press, so
        // it does not finish the dashboard. Only the third press, within the delay, exits.
        Thread.sleep(dashboard.BACK_PRESS_DELAY + 100L) // the handler reads the wall clock
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertFalse(dashboard.isFinishing)
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun freeUserSeesUpgradeAndHistoryIconOpensHistory() {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        // Visible for this unpaid user. It opens the paywall, which is read off the started
        // intent.
        assertEquals(View.VISIBLE, dashboard.binding.actionView.visibility)
        dashboard.binding.actionView.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
        dashboard.binding.imageView.performClick()
        // The top bar's image view opens JDJDJDHETSS.
        assertTrue(Screens.follow(dashboard) is JDJDJDHETSS)
    }

    @Test
    fun tabsOpenTheOtherDashboardWhoseHomeReturns() {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        // The top-layout tab finishes this dashboard and opens the other one at pos 1, where the
        // video tools show and the profile entry is hidden.
        dashboard.binding.topLayout.performClick()
        assertTrue(dashboard.isFinishing)
        val video = Screens.follow(dashboard)
        assertEquals(1, video.intent.getIntExtra("pos", 0))
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.entryVideoTools).visibility)
        assertEquals(View.GONE, video.findViewById<View>(R.id.entryProfile).visibility)
        // Its home tab returns to a DashboardActivity, whose nav view opens the other dashboard at
        // pos 2 with the profile entry shown instead.
        video.findViewById<View>(R.id.tabHome).performClick()
        val home = Screens.follow(video) as DashboardActivity
        home.binding.navView.performClick()
        val account = Screens.follow(home)
        assertEquals(2, account.intent.getIntExtra("pos", 0))
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.entryProfile).visibility)
        assertEquals(View.GONE, account.findViewById<View>(R.id.entryVideoTools).visibility)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun createFormRefusesAnEmptyPhotoThenOpensTheCreator() {
        app.settings.AppSettings.getAdManager().fbBannerEnabled = true // an earlier test's failed Meta banner turns it off for a while
        val intent = android.content.Intent().putExtra("title", "AI Anime Portrait").putExtra("pos", 2)
        val form = Screens.launch(ImageCreateActivity::class.java, intent.setClass(
            org.robolectric.RuntimeEnvironment.getApplication(), ImageCreateActivity::class.java))
        // the AdMob banner fails, then the Meta banner is tried in its place and fails too
        assertTrue(Screens.waitFor(5) { form.binding.adContainer.visibility == View.GONE })
        // Even after the container is hidden, its child is the Meta AdView, which shows the
        // fallback was tried.
        assertTrue(form.binding.adContainer.getChildAt(0) is com.facebook.ads.AdView)
        form.binding.btnCreate.performClick()
        // Waits on a condition that is never true so that pending work runs for the full 2 before
        // the toast is read.
        Screens.waitFor(2) { false }
        assertEquals("Select photo", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(form).nextStartedActivity)

        val photo = Screens.photo("create.png", 40, 40, java.awt.Color.WHITE)
        Screens.pick(form, form.binding.flPhoto, photo)
        form.binding.btnCreate.performClick()
        // With a photo picked, create starts ImageCreatingActivity, passing the title on and a
        // non-empty face1 for the photo.
        val next = Screens.started(form)!!
        assertEquals(ImageCreatingActivity::class.java.name, next.component?.className)
        assertEquals("AI Anime Portrait", next.getStringExtra("title"))
        assertTrue(next.getStringExtra("face1")!!.isNotEmpty())
    }
}
