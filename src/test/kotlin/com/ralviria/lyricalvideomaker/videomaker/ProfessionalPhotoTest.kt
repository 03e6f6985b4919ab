/*
 * Checks the professional-photo flow in Robolectric with native graphics, so the photos are really
 * decoded and faces really found. For a free user, the picked photo goes through the making screen
 * to the viewer, which gets the headshot the local server returned. A purchaser's photo is
 * composited on the device with no server requests. A user past the quota gets a dialog after ten
 * seconds and nothing is uploaded. makeFromForm drives the shared path from the form to the viewer
 * and hands each test the viewer's file. Billing is reset before and after every test, so one
 * test's purchase cannot leak into the next.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.ads.AppState
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Rectangle
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The professional photo (form ProfessionalPhotoActivity → ProfessionalPhotoMakingActivity → viewer TRUYSJDLK). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded and faces found for real
class ProfessionalPhotoTest {
    /**
     * Reading backend also points the app's API base at this sandbox's server, so it has to happen
     * before the app builds its client. As a field initialiser, it runs each time a test instance
     * is created.
     */
    private val server = Screens.backend
    private val gray = Color(120, 120, 120)
    private val skin = Color(200, 90, 60)
    // A face (skin-toned box) in the upper middle of a gray picture.
    private fun you() = Screens.photo("you.png", 240, 320, gray, Rectangle(70, 50, 100, 120) to skin)

    /**
     * Runs both before and after each test: testReset clears the billing stub's static paid and
     * owned state, and isBillingReady goes back to false.
     */
    @Before
    @After
    fun unpaid() {
        BillingClient.testReset()
        AppState.isBillingReady = false
    }

    /** Picks your photo on the form (after a make without one only toasts) and follows make to the viewer. */
    private fun makeFromForm(): File {
        val form = Screens.launch(ProfessionalPhotoActivity::class.java)
        form.binding.mainView.performClick()
        // The first make has no photo, so it must only toast. A null nextStartedActivity proves
        // that no screen was opened.
        assertEquals(form.getString(R.string.please_select_image), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)
        Screens.pick(form, form.binding.actionView, you())
        form.binding.mainView.performClick()
        val processor = Screens.follow(form)
        assertEquals(ProfessionalPhotoMakingActivity::class.java, processor.javaClass)
        // Allows up to 60 s of app time for processing, because waitFor advances the main looper
        // in 100 ms steps.
        val viewer = Screens.follow(processor, 60)
        assertEquals(TRUYSJDLK::class.java, viewer.javaClass)
        assertTrue(processor.isFinishing)
        return File(viewer.intent.getStringExtra("filePath")!!)
    }

    @Test
    fun pickedPhotoEndsInViewerWithTheServersHeadshot() {
        val file = makeFromForm()

        // The last GET under /files/ is the result the app downloaded. Its bytes are fetched again
        // directly and must equal the viewer's file.
        val download = server.requests.last { it.startsWith("GET /files/") }.removePrefix("GET ")
        assertArrayEquals(URL(server.baseUrl.trimEnd('/') + download).readBytes(), file.readBytes())
        assertTrue(server.requests.contains("POST /projects/headshot"))
        val image = ImageIO.read(file)
        // The headshot is 512 x 512, and the pixel at (256, 200) must be within 24 of the skin
        // colour on every channel.
        assertEquals(512 to 512, image.width to image.height)
        assertTrue(Screens.near(image.getRGB(256, 200), skin))
        // The make leaves exactly one PROPHT download folder. The quota test counts these same
        // folders to go over the limit.
        assertEquals(1, AppUtils.countDirectories("PROPHT"))
    }

    @Test
    fun purchaserGetsYourFaceOnABundledBackground() {
        Screens.buyThroughPaywall()
        // Cleared after the purchase so that the final check sees only the requests made during
        // the make.
        server.requests.clear()
        val file = makeFromForm()

        // A bundled 64 px background (navy suit below) with your face pasted over its face.
        assertEquals("AiOutput", file.parentFile!!.name)
        val image = ImageIO.read(file)
        assertEquals(64 to 64, image.width to image.height)
        assertTrue(Screens.near(image.getRGB(32, 20), skin))
        assertTrue(Screens.near(image.getRGB(32, 58), Color(30, 40, 70)))
        assertEquals(emptyList<String>(), server.requests.toList())
    }

    @Test
    fun overQuotaShowsTheQuotaDialogAfterTenSecondsWithoutUploading() {
        // Creates one PROPHT folder per unit of professionalQuota, so the next make is over quota
        // before it starts.
        repeat(AppSettings.getAdManager().config.professionalQuota!!) { AppUtils.createDownloadFolder("PROPHT") }
        server.requests.clear()
        // Skips the form and starts the making screen directly, with face1 set to the photo's file
        // URI.
        Screens.launch(ProfessionalPhotoMakingActivity::class.java, Intent().putExtra("face1", Uri.fromFile(you()).toString()))

        // No dialog may show in the first 9 s of app time, but one must show within 2 s more.
        // Together these bracket the ten-second delay.
        assertFalse(Screens.waitFor(9) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(Screens.waitFor(2) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("Your free quota exceeded for AI Professional Photo"))
        assertEquals(emptyList<String>(), server.requests.toList())
    }
}
