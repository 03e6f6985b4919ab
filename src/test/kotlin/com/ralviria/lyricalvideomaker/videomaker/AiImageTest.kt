/*
 * Drives the AI image flow under Robolectric against the backend reached through Screens, from the
 * dashboard tile through the prompt form to the image viewer. Each test finds a screen by clicking
 * visible text or a binding, then follows the activity that screen started. Results are checked on
 * the viewer's file, the backend's request log and the count of IMGGEN folders kept by AppUtils. A
 * test that changes the backend's pollsToComplete puts back 2 in a finally block, so the next test
 * sees that value again.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.galberio.util.AppUtils
import app.settings.AppSettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** An image from a prompt (dashboard → form RTWSJHSQQ → AiImageActivity → viewer TRUYSJDLK). */
@RunWith(RobolectricTestRunner::class)
class AiImageTest {
    private val server = Screens.backend

    /**
     * Searches depth first from the window's decor view for the first TextView whose text equals
     * the given text exactly. It then climbs through the parents until one has a click listener,
     * because a label often sits inside a clickable card. When no view matches, it fails and names
     * the screen it searched.
     */
    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View = find(activity.window.decorView) ?: error("no \"$text\" on ${activity.javaClass.simpleName}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * The viewer must still be open, not finishing, before its file is read.
     */
    private fun viewerFile(viewer: Activity): File {
        assertFalse(viewer.isFinishing)
        return Screens.viewerFile(viewer)
    }

    @Test
    fun promptRunsThroughBackendIntoViewerAndCountsQuota() {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        click(dashboard, "AI Image Generator")
        val form = Screens.follow(dashboard) as RTWSJHSQQ
        form.binding.etPrompt.setText("A lighthouse on a cliff at dawn")
        // Portrait is what makes the 512 by 768 check below hold.
        form.findViewById<View>(R.id.rb_poster).performClick() // portrait
        form.binding.generate.performClick()
        val viewer = Screens.follow(Screens.follow(form), 60)

        val file = viewerFile(viewer)
        val image = ImageIO.read(file)
        // Comparing the two sizes as pairs shows both numbers when the check fails.
        assertEquals(512 to 768, image.width to image.height)
        // The viewer's file is the backend's result for the project this prompt created.
        val download = server.requests.last { it.startsWith("GET /files/") }.removePrefix("GET ")
        assertArrayEquals(URL(server.baseUrl.trimEnd('/') + download).readBytes(), file.readBytes())
        // One finished generation adds exactly one IMGGEN folder, which is what the quota counts.
        assertEquals(1, AppUtils.countDirectories("IMGGEN"))
    }

    @Test
    fun emptyPromptStaysOnFormWithToast() {
        val form = Screens.launch(RTWSJHSQQ::class.java)
        form.binding.generate.performClick()
        // Null means the form started no next activity.
        assertNull(Screens.started(form, 2))
        assertEquals("Enter prompt", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }

    // Runs [prompt] from the form and checks that the viewer shows a bundled placeholder_N (64 px).
    private fun placeholderFor(prompt: String) {
        val form = Screens.launch(RTWSJHSQQ::class.java)
        form.binding.etPrompt.setText(prompt)
        form.binding.generate.performClick()
        // Follows the form to its next screen, then that screen to the viewer. The 64 px size
        // tells a placeholder apart from a backend result.
        val image = ImageIO.read(viewerFile(Screens.follow(Screens.follow(form), 60)))
        assertEquals(64 to 64, image.width to image.height)
    }

    @Test
    fun overQuotaShowsPlaceholderWithoutBackend() {
        // Makes as many IMGGEN folders as the quota allows, so the next prompt is over quota.
        val quota = AppSettings.getAdManager().config.imageGenerateQuota!!
        repeat(quota) { AppUtils.createDownloadFolder("IMGGEN") }
        // Clearing the log first lets the filter below prove that this run sent no project
        // request.
        server.requests.clear()
        placeholderFor("A red fox in the snow")
        assertEquals(emptyList<String>(), server.requests.filter { it.contains("/projects/") })
        // The placeholder adds no folder, so the count stays at the quota.
        assertEquals(quota, AppUtils.countDirectories("IMGGEN"))
    }

    @Test
    fun neverCompletingProjectFallsBackToPlaceholderUncounted() {
        // With this value the project does not complete during the test, so the app falls back to
        // a placeholder.
        server.pollsToComplete = Int.MAX_VALUE
        try {
            placeholderFor("A castle above the clouds")
        } finally {
            server.pollsToComplete = 2
        }
        // A failed generation is not counted against the quota.
        assertEquals(0, AppUtils.countDirectories("IMGGEN"))
    }
}
