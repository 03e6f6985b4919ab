/*
 * Runs face swap through its form, processor and viewer in two modes. For an unpaid user the
 * backend does the swap and one FCESWP folder is added; for a purchaser the swap runs on the
 * device and the request log stays empty. Results are checked by size and by sampling pixels at
 * known face and background positions with Screens.near instead of exact values. unpaid() runs
 * before and after every test.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import app.ads.AppState
import app.galberio.util.AppUtils
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Rectangle
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** Face swap (form TYUEJSKLS → WWKFJHDH → viewer TRUYSJDLK). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded and faces found for real
class FaceSwapTest {
    private val server = Screens.backend
    private val gray = Color(120, 120, 120)
    private val skin = Color(230, 170, 130)
    // The first photo: a face (skin-toned box) in the upper middle of a gray picture.
    private fun you() = Screens.photo("you.png", 240, 320, gray, Rectangle(60, 40, 120, 150) to skin)

    @Before
    @After
    fun unpaid() {
        BillingClient.testReset()
        AppState.isBillingReady = false
    }

    @Test
    fun photoAndSampleFaceGoThroughAdGateAndBackendIntoViewer() {
        // The first frame holds the photo with the face and sampleFace1 supplies the second face.
        // With both set, the swap must start WWKFJHDH.
        val form = Screens.launch(TYUEJSKLS::class.java)
        Screens.pick(form, form.binding.firstFaceFrame, you())
        form.binding.sampleFace1.performClick()
        form.binding.swapFaces.performClick()
        val processor = Screens.follow(form)
        assertEquals(WWKFJHDH::class.java, processor.javaClass)
        val viewer = Screens.follow(processor, 60)

        val file = Screens.viewerFile(viewer)
        val download = server.requests.last { it.startsWith("GET /files/") }.removePrefix("GET ")
        // The viewer's file must be byte-equal to the last /files/ download, and a face-swap
        // project must have been posted.
        assertArrayEquals(URL(server.baseUrl.trimEnd('/') + download).readBytes(), file.readBytes())
        assertTrue(server.requests.contains("POST /projects/face-swap"))
        // The sample (64 px) with the first photo's face pasted in its face area.
        val image = ImageIO.read(file)
        // The result keeps the sample's 64 x 64 size, and (32, 22) inside its face area must be
        // close to the first photo's skin colour.
        assertEquals(64 to 64, image.width to image.height)
        assertTrue(Screens.near(image.getRGB(32, 22), skin))
        // One FCESWP folder per unpaid swap.
        assertEquals(1, AppUtils.countDirectories("FCESWP"))
    }

    @Test
    fun swapWithOnePhotoToastsAndOpensNothing() {
        val form = Screens.launch(TYUEJSKLS::class.java)
        Screens.pick(form, form.binding.firstFaceFrame, you())
        // With only one face picked, the swap toasts and no activity is started within a wait of
        // 2.
        form.binding.swapFaces.performClick()
        assertEquals("Select both photo", ShadowToast.getTextOfLatestToast())
        assertNull(Screens.started(form, 2))
    }

    @Test
    fun purchaserGetsTheOnDeviceSwapSavedAndShown() {
        Screens.buyThroughPaywall()
        // Cleared after the purchase so that the final emptiness check covers only the two
        // on-device swaps.
        server.requests.clear()
        val form = Screens.launch(TYUEJSKLS::class.java)
        val green = Color(60, 150, 70)
        // The face box spans x 100..179 and y 60..159. So (140, 110) lies inside it and must take
        // the first photo's skin tone, while (20, 20) lies outside and keeps the green.
        val faceBox = Rectangle(100, 60, 80, 100)
        Screens.pick(form, form.binding.firstFaceFrame, you())
        Screens.pick(form, form.binding.secondFaceFrame, Screens.photo("other.png", 300, 300, green, faceBox to Color(150, 90, 60)))
        form.binding.swapFaces.performClick()
        val viewer = Screens.follow(Screens.follow(form), 30)

        // The second photo with the first photo's face pasted over its face.
        val file = Screens.viewerFile(viewer)
        // On-device output goes to AiOutput and keeps the second photo's 300 x 300 size.
        assertEquals("AiOutput", file.parentFile!!.name)
        val image = ImageIO.read(file)
        assertEquals(300 to 300, image.width to image.height)
        assertTrue(Screens.near(image.getRGB(140, 110), skin))
        assertTrue(Screens.near(image.getRGB(20, 20), green))

        // onto a sample face: the sample with the first photo's face in its face
        val again = Screens.launch(TYUEJSKLS::class.java)
        Screens.pick(again, again.binding.firstFaceFrame, you())
        again.binding.sampleFace1.performClick()
        again.binding.swapFaces.performClick()
        val onSample = ImageIO.read(Screens.viewerFile(Screens.follow(Screens.follow(again), 30)))
        assertEquals(64 to 64, onSample.width to onSample.height)
        assertTrue(Screens.near(onSample.getRGB(32, 28), skin))
        // Still empty after both swaps, so neither purchaser run contacted the backend.
        assertEquals(emptyList<String>(), server.requests.toList())
    }
}
