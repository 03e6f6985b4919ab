/*
 * Checks that the splash screen loads the settings shipped in app_settings.json. Also covers the
 * generator screen's banner fallback and its input checks before it opens AiImageActivity, and
 * confirms the ad gate still runs its action when no interstitial can show. Each test starts and
 * ends with billing reset, Firebase signed out and no held Facebook interstitial, so no test
 * carries state into another.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.view.View
import app.settings.AppSettings
import com.android.billingclient.api.BillingClient
import com.facebook.ads.InterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AppDetailsModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shipped settings, the ad gate, banners and consent (every ad network answers "no fill"). */
@RunWith(RobolectricTestRunner::class)
class SettingsAndAdsTest {
    @Before
    @After
    fun reset() {
        BillingClient.testReset()
        FirebaseAuth.getInstance().signOut()
        // Clears the interstitial that gateRunsTheActionWhenNoInterstitialShows leaves set.
        AppSettings.getAdManager().fbInterstitial = null
    }

    @Test
    fun splashLoadsShippedSettingsAndProfileOpensTheirPrivacyLink() {
        val file = JSONObject(RuntimeEnvironment.getApplication().assets.open("app_settings.json").reader().readText())
        // The settings are first replaced with an empty AppDetailsModel, so the values checked
        // below can only come from what the splash screen loads.
        AppSettings.getAdManager().settings = AppDetailsModel()
        // Waits up to 30 s of app time for the splash to open its next screen before the config is
        // read.
        Screens.started(Screens.launch(SplashActivity::class.java))
        val config = AppSettings.getAdManager().config
        assertEquals(file.getInt("imageGenerateQuota"), config.imageGenerateQuota)
        // Passes for true and also for null, so only an explicit false fails.
        assertNotEquals(false, config.isSubscriptionOn)
        val profile = Screens.launch(ProfileActivity::class.java)
        profile.binding.layoutBottom2.performClick()
        val link = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(file.getString("privacyLink"), link.dataString)
    }

    @Test
    fun generatorHidesUnfilledBannerAndGeneratesThroughTheGate() {
        val screen = Screens.launch(RTWSJHSQQ::class.java)
        // AdMob banner fails, then the Facebook fallback fails: the container goes.
        assertTrue(Screens.waitFor(5) { screen.binding.adContainer.visibility == View.GONE })
        // The consent update and its form callbacks have run on the looper; the screen goes on.
        screen.binding.generate.performClick()
        // A blank prompt only toasts and opens nothing.
        assertEquals("Enter prompt", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        // The prompt is padded with spaces, so the extra checked below shows trimming: "  a red
        // fox " must arrive as "a red fox".
        screen.binding.etPrompt.setText("  a red fox ")
        val network = shadowOf(screen.getSystemService(android.net.ConnectivityManager::class.java))
        // With the default network marked inactive, generate must toast and start nothing. The
        // network is set active again before the last click.
        network.setDefaultNetworkActive(false)
        screen.binding.generate.performClick()
        assertEquals("Internet is required to start the process", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        network.setDefaultNetworkActive(true)
        screen.binding.generate.performClick()
        val next = shadowOf(screen).nextStartedActivity
        // The started intent is read straight off the list rather than launched, so
        // AiImageActivity itself never runs.
        assertEquals(AiImageActivity::class.java.name, next.component?.className)
        assertEquals("a red fox", next.getStringExtra("prompt"))
        // No orientation was picked on the screen, so square is the value it sends by default.
        assertEquals("square", next.getStringExtra("orientation"))
    }

    @Test
    fun gateRunsTheActionWhenNoInterstitialShows() {
        val profile = Screens.launch(ProfileActivity::class.java)
        // Unity first, then AdMob: neither has an ad.
        profile.binding.layoutBack.performClick()
        // The back row still opens the history screen even though no ad network filled.
        assertEquals(JDJDJDHETSS::class.java.name, shadowOf(profile).nextStartedActivity?.component?.className)
        // Facebook first when one is held, then Unity: it can't show.
        AppSettings.getAdManager().fbInterstitial = InterstitialAd(profile, "held")
        profile.binding.layoutBack.performClick()
        assertEquals(JDJDJDHETSS::class.java.name, shadowOf(profile).nextStartedActivity?.component?.className)
    }
}
