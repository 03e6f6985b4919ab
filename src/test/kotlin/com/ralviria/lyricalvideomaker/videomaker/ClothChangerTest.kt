/*
 * Drives the cloth changer from its form through the processing screen to the viewer, against the
 * backend taken from Screens. It also checks the form's validation, the fallback to the person's
 * photo when the project fails, and the quota dialog. A success is judged by three things: bytes
 * equal to the server's last /files/ download, where in the picture the template was laid, and one
 * new CLTCHG folder. Failures add no folder.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import android.widget.TextView
import app.galberio.util.AppUtils
import app.settings.AppSettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The cloth changer (form ClothChangerActivity → ClothesChangeActivity → viewer TRUYSJDLK). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photos and templates are decoded for real
class ClothChangerTest {
    private val server = Screens.backend
    private val blue = Color(40, 90, 200)
    /**
     * A single-colour 240 x 360 picture with no figure, so any non-blue pixel in a result must
     * have come from the cloth.
     */
    private fun person() = Screens.photo("person.png", 240, 360, blue)

    @Test
    fun personTemplateAndLowerBodyEndInViewerWithTheServersPicture() {
        val form = Screens.launch(ClothChangerActivity::class.java)
        // each template shows its cloth before it is tapped
        val templates = listOf(form.binding.btnTemplate1, form.binding.btnTemplate2, form.binding.btnTemplate3, form.binding.btnTemplate4)
        assertTrue(templates.all { it.drawable != null })
        Screens.pick(form, form.binding.flTemplate1, person())
        // Template 2 becomes the cloth, and the lower-body radio decides where it goes; the row
        // check below depends on that choice.
        form.binding.btnTemplate2.performClick()
        form.findViewById<RadioButton>(R.id.rbLowerBody).performClick()
        form.binding.btnChangeCloth.performClick()
        val processor = Screens.follow(form)
        val viewer = Screens.follow(processor, 60)

        val file = Screens.viewerFile(viewer)
        val download = server.requests.last { it.startsWith("GET /files/") }.removePrefix("GET ")
        assertArrayEquals(URL(server.baseUrl.trimEnd('/') + download).readBytes(), file.readBytes())
        val image = ImageIO.read(file)
        // The template lies over the lower body only (from 55% of the height down); the rest is the person.
        val changedRows = (0 until image.height).filter { y -> (0 until image.width).any { image.getRGB(it, y) != blue.rgb } }
        // The first changed row must be at or below 55% of the height. For this 360-pixel photo
        // that is row 198 (360 * 55 / 100), so every row above it must still be pure blue.
        assertTrue(changedRows.isNotEmpty() && changedRows.first() >= image.height * 55 / 100)
        // One CLTCHG folder per successful unpaid change.
        assertEquals(1, AppUtils.countDirectories("CLTCHG"))
        assertTrue(processor.isFinishing)
    }

    @Test
    fun changeWithoutPersonThenWithoutClothToastsAndStays() {
        val form = Screens.launch(ClothChangerActivity::class.java)
        // The first click has no person; the second, after a person is picked, has no cloth. Each
        // one toasts its own message and neither starts anything.
        form.binding.btnChangeCloth.performClick()
        assertEquals(form.getString(R.string.please_select_image), ShadowToast.getTextOfLatestToast())
        Screens.pick(form, form.binding.flTemplate1, person())
        form.binding.btnChangeCloth.performClick()
        assertEquals(form.getString(R.string.please_select_cloth_image), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun failedProjectShowsThePersonPhoto() {
        val form = Screens.launch(ClothChangerActivity::class.java)
        val person = person()
        Screens.pick(form, form.binding.flTemplate1, person)
        // The .png name is kept, but the text content cannot be decoded, so the project fails. The
        // viewer must then show the person's unchanged bytes, and no quota is used.
        val notAPhoto = File(form.cacheDir, "cloth.png").apply { writeText("not a photo") }
        Screens.pick(form, form.binding.flTemplate2, notAPhoto)
        form.binding.btnChangeCloth.performClick()
        // Two follows: from the form to the processor, then from the processor to the viewer.
        val viewer = Screens.follow(Screens.follow(form), 60)

        assertArrayEquals(person.readBytes(), Screens.viewerFile(viewer).readBytes())
        assertEquals(0, AppUtils.countDirectories("CLTCHG"))
    }

    @Test
    fun overQuotaShowsTheQuotaDialogWithoutUploading() {
        // Fills the CLTCHG quota, then starts the processor directly with the same photo as both
        // person (face1) and cloth (face2), skipping the form.
        repeat(AppSettings.getAdManager().config.clothChangeQuota!!) { AppUtils.createDownloadFolder("CLTCHG") }
        server.requests.clear()
        val photo = Uri.fromFile(person()).toString()
        Screens.launch(ClothesChangeActivity::class.java, Intent().putExtra("face1", photo).putExtra("face2", photo))

        // Waits up to 15 for the quota dialog; meanwhile no request may reach the backend.
        assertTrue(Screens.waitFor(15) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("Your free quota exceeded for AI Cloth Changer"))
        assertEquals(emptyList<String>(), server.requests.toList())
    }
}
