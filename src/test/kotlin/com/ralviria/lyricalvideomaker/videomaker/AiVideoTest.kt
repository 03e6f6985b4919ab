/*
 * Drives the AI video flow under Robolectric: the tools screen, then the prompt form, then the
 * wait screen, ending either in the video viewer or in the subscription dialog. Billing is reset
 * before and after every test. A purchase made through Screens.buyThroughPaywall therefore stays
 * within the test that made it.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** AI video (tools → prompt form TRHSKSLSS → wait screen QQSDKJKD → video viewer ASJSJJRESB). */
@RunWith(RobolectricTestRunner::class)
class AiVideoTest {
    private val server = Screens.backend

    /**
     * Both annotations run the same reset, so each test starts and ends with no purchase.
     */
    @Before
    @After
    fun resetBilling() = BillingClient.testReset()

    /**
     * Returns the screen the form starts after generate, which is the wait screen.
     */
    private fun generate(prompt: String): Activity {
        val tools = Screens.launch(AiVideoToolsActivity::class.java)
        tools.binding.cardTextToVideo.performClick()
        val form = Screens.follow(tools) as TRHSKSLSS
        form.binding.etPrompt.setText(prompt)
        form.binding.generate.performClick()
        return Screens.follow(form)
    }

    @Test
    fun purchaserGetsTheVideoTheSearchServed() {
        Screens.buyThroughPaywall()
        // The viewer is the activity the wait screen starts.
        val viewer = Screens.follow(generate("Ocean waves rolling onto a quiet shore"), 60)

        assertEquals(ASJSJJRESB::class.java, viewer.javaClass)
        assertFalse(viewer.isFinishing)
        // The viewer gets its video through the filePath extra. Its bytes must match the catalogue
        // file the backend served for this prompt.
        val file = File(viewer.intent.getStringExtra("filePath")!!)
        assertArrayEquals(File("stubs/localserver/catalogue/ocean_waves.mp4").readBytes(), file.readBytes())
        assertTrue(server.requests.contains("GET /catalogue/ocean_waves.mp4"))
    }

    @Test
    fun nonPurchaserIsSentToThePaywall() {
        val wait = generate("A city street at night")
        // The dialog appears asynchronously, so the test polls until it is showing.
        Screens.waitFor(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Subscriptions Required!", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens the paywall and finishes the wait screen.
        assertEquals(SubscriptionActivity::class.java.name, Screens.started(wait)?.component?.className)
        assertTrue(wait.isFinishing)
    }

    @Test
    fun emptyPromptStaysOnForm() {
        val form = Screens.launch(TRHSKSLSS::class.java)
        form.binding.generate.performClick()
        // Null means the form started nothing after the empty prompt.
        assertNull(Screens.started(form, 1))
        assertEquals("Enter prompt", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }
}
