/*
 * Drives the background remover end to end under Robolectric against the backend taken from
 * Screens. It checks which file the viewer ends up showing and how many BGRMVR download folders
 * exist afterwards, because the over-quota test shows that this folder count is what the free
 * quota reads. An unpaid run uploads the photo, must show the server's cut-out and adds one
 * folder. A purchaser's run segments the photo on the device, sends no request and adds no folder.
 * Unreadable input and a project without an id both fall back to the user's own photo and use no
 * quota.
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Rectangle
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The background remover (form RemoveBackgroundActivity → BackgroundRemovingActivity → viewer TRUYSJDLK). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded and segmented for real
class BackgroundRemoverTest {
    /**
     * Not started here. Its request log is cleared by any test that asserts on exactly which
     * requests were made, and its answerProjectIds flag is restored in a finally so later tests
     * get ids again.
     */
    private val server = Screens.backend
    /**
     * The figure's colour. Results must hold exactly this opaque value at the figure's centre
     * (100, 120).
     */
    private val red = Color(200, 40, 40)
    // A red figure in the middle of a light green picture.
    private fun photo() = Screens.photo("figure.png", 200, 240, Color(150, 220, 150), Rectangle(60, 60, 80, 120) to red)

    /**
     * Runs both before and after each test. It resets the billing client's test state and marks
     * billing not ready, so every test starts unpaid and a purchase made by buyThroughPaywall
     * cannot carry into the next test.
     */
    @Before
    @After
    fun unpaid() {
        BillingClient.testReset()
        AppState.isBillingReady = false
    }

    /**
     * Starts the processor directly with the file's URI in the face1 extra, skipping the form. The
     * failure and quota cases need no form checks.
     */
    private fun processor(face1: File) =
        Screens.launch(BackgroundRemovingActivity::class.java, Intent().putExtra("face1", Uri.fromFile(face1).toString()))

    /** Picks [photo] on the form (after a remove without one only toasts) and follows remove to the viewer. */
    private fun removeFromForm(photo: File): File {
        val form = Screens.launch(RemoveBackgroundActivity::class.java)
        // A remove with no photo must only toast please_select_image and start nothing.
        form.binding.mainView.performClick()
        assertEquals(form.getString(R.string.please_select_image), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)
        Screens.pick(form, form.binding.actionView, photo)
        // The same click starts the processor only once a photo has been picked.
        form.binding.mainView.performClick()
        val processor = Screens.follow(form)
        assertEquals(BackgroundRemovingActivity::class.java, processor.javaClass)
        // Follows the processor to the viewer with a wait of 60 instead of the default, then reads
        // the file the viewer shows. By that point the processor must have finished itself.
        val file = Screens.viewerFile(Screens.follow(processor, 60))
        assertTrue(processor.isFinishing)
        return file
    }

    @Test
    fun pickedPhotoEndsInViewerWithTheServersCutOut() {
        val file = removeFromForm(photo())

        // The last GET under /files/ is the processor's download. Re-fetching that path gives the
        // bytes the viewer's file must equal. For example, a logged "GET /files/a.png" becomes
        // "/files/a.png", which is appended to the base URL after its trailing slash is trimmed.
        val download = server.requests.last { it.startsWith("GET /files/") }.removePrefix("GET ")
        assertArrayEquals(URL(server.baseUrl.trimEnd('/') + download).readBytes(), file.readBytes())
        assertTrue(server.requests.contains("POST /projects/remove-background"))
        val image = ImageIO.read(file)
        // ushr 24 keeps only the alpha byte of the ARGB pixel. (5, 5) lies outside the figure's
        // rectangle (x 60..139, y 60..179), so it must be fully transparent.
        assertEquals(0, image.getRGB(5, 5) ushr 24)
        assertEquals(red.rgb, image.getRGB(100, 120))
        // One BGRMVR folder per successful unpaid removal.
        assertEquals(1, AppUtils.countDirectories("BGRMVR"))
    }

    @Test
    fun purchaserGetsTheSegmentedPngOnDevice() {
        Screens.buyThroughPaywall()
        // Cleared after the purchase so that the final check sees only requests made by the
        // removal itself.
        server.requests.clear()
        val file = removeFromForm(photo())

        // On-device output lands in an AiOutput folder as a PNG that keeps the photo's full 200 x
        // 240 size.
        assertEquals("AiOutput", file.parentFile!!.name)
        assertTrue(file.name.endsWith(".png"))
        val image = ImageIO.read(file)
        assertEquals(200 to 240, image.width to image.height)
        assertEquals(0, image.getRGB(5, 5) ushr 24) // background: mask 0
        assertEquals(red.rgb, image.getRGB(100, 120)) // the figure, opaque
        assertEquals(emptyList<String>(), server.requests.toList())
        assertEquals(0, AppUtils.countDirectories("BGRMVR")) // a purchaser's run uses no free quota
    }

    @Test
    fun failedProjectShowsTheUsersPhoto() {
        // Text that cannot be decoded as an image makes the project fail. The viewer must then
        // show these very bytes, and no quota folder may be created.
        val notAPhoto = File(RuntimeEnvironment.getApplication().cacheDir, "figure.txt").apply { writeText("not a photo") }
        val file = Screens.viewerFile(Screens.follow(processor(notAPhoto), 60))

        assertArrayEquals(notAPhoto.readBytes(), file.readBytes())
        assertEquals(0, AppUtils.countDirectories("BGRMVR"))
    }

    @Test
    fun projectWithoutAnIdShowsTheUsersPhoto() {
        val photo = photo()
        // The backend answers without a project id. The finally restores the flag even if the
        // follow throws, because the server object outlives this test.
        server.answerProjectIds = false
        val file = try {
            Screens.viewerFile(Screens.follow(processor(photo), 60))
        } finally {
            server.answerProjectIds = true
        }

        assertArrayEquals(photo.readBytes(), file.readBytes())
        assertEquals(0, AppUtils.countDirectories("BGRMVR"))
    }

    @Test
    fun overQuotaShowsTheQuotaDialogAfterTenSecondsWithoutUploading() {
        // Creates as many BGRMVR folders as the configured free quota, which puts an unpaid user
        // at the limit before the processor starts.
        repeat(AppSettings.getAdManager().config.bgRemoveQuota!!) { AppUtils.createDownloadFolder("BGRMVR") }
        server.requests.clear()
        val processing = processor(photo())

        // The dialog must not be showing within 9 but must be within a further 2, which brackets
        // the ten-second delay. The request log stays empty because nothing is uploaded.
        assertFalse(Screens.waitFor(9) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(Screens.waitFor(2) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("Your free quota exceeded for AI Background Remover"))
        assertEquals(emptyList<String>(), server.requests.toList())

        // Okay opens the paywall (QuotaExceedClickListener) and closes the processor.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Screens.started reads the intent the processor launched. The positive button must lead
        // to SubscriptionActivity and finish the processor.
        assertEquals(SubscriptionActivity::class.java.name, Screens.started(processing)?.component?.className)
        assertTrue(processing.isFinishing)
    }
}
