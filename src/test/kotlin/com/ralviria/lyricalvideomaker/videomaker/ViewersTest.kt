/*
 * Tests the history list of AI results and the two viewers it opens: TRUYSJDLK for images and
 * ASJSJJRESB for videos. Each test writes its own files into externalCacheDir/AiOutput with set
 * modification times, so the order of the list is known, and then drives the screens by clicks and
 * Screens.follow. Saving is checked through the inserts that the content resolver records.
 * Deleting is checked through the file on disk and the activity's result. Dialogs are answered
 * through the buttons of the latest AlertDialog.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import io.getstream.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.io.File

/** The history of results and the image and video viewers it opens. */
@RunWith(RobolectricTestRunner::class)
class ViewersTest {
    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = BillingClient.testReset()

    /** A result in externalCacheDir/AiOutput, as the AI tools leave them, last modified at [time]. */
    private fun output(name: String, time: Long): File {
        // Creates the folder when needed. An .mp4 name gets 256 bytes counting 0 to 255, and any
        // other name gets a 40 x 30 orange PNG copied from the cache. copyTo does not overwrite,
        // so a name can be used only once per test.
        val file = File(File(app.externalCacheDir, "AiOutput").apply { mkdirs() }, name)
        if (name.endsWith(".mp4")) file.writeBytes(ByteArray(256) { it.toByte() })
        else Screens.photo(name, 40, 30, Color.ORANGE).copyTo(file)
        // historyListsNewestFirst relies on these times: b.png at 2,000,000 ms must come before
        // a.mp4 at 1,000,000 ms.
        file.setLastModified(time)
        return file
    }

    /** Taps row [pos] of [history] once it shows and starts the viewer it opens. */
    private fun tap(history: JDJDJDHETSS, pos: Int): Activity {
        val list = history.binding.rvAiOutput
        // Rows exist only after the list has laid them out, so this waits up to 30 s of app time
        // for the holder at pos before clicking it.
        assertTrue(Screens.waitFor { list.findViewHolderForAdapterPosition(pos) != null })
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        return Screens.follow(history)
    }

    /**
     * Opens the image viewer directly on file, without going through the history.
     */
    private fun image(file: File) = Screens.launch(TRUYSJDLK::class.java,
        Intent(app, TRUYSJDLK::class.java).putExtra("filePath", file.absolutePath))

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // The condition is never true, so this simply runs the looper for 2 s of app time, letting
        // the button's work and any toast finish.
        Screens.waitFor(2) { false }
    }

    /**
     * Returns the content values of every insert into collection that the shadow resolver
     * recorded, in order.
     */
    private fun inserted(collection: Uri) =
        shadowOf(app.contentResolver).insertStatements.filter { it.uri == collection }.map { it.contentValues }

    @Test
    fun historyListsNewestFirstAndOpensEachInItsViewer() {
        val video = output("a.mp4", 1_000_000)
        val picture = output("b.png", 2_000_000)
        val dashboard = Screens.launch(DashboardActivity::class.java)
        dashboard.binding.imageView.performClick()
        val history = Screens.follow(dashboard) as JDJDJDHETSS
        // With files present, the empty-history message stays hidden.
        assertEquals(View.GONE, history.binding.tvMsg.visibility)
        val first = tap(history, 0)
        assertEquals(TRUYSJDLK::class.java, first.javaClass)
        assertEquals(picture.absolutePath, first.intent.getStringExtra("filePath"))
        val second = tap(history, 1)
        assertEquals(ASJSJJRESB::class.java, second.javaClass)
        assertEquals(video.absolutePath, second.intent.getStringExtra("filePath"))
        val rows = (0..1).map { history.binding.rvAiOutput.findViewHolderForAdapterPosition(it)!!.itemView }
        // The play overlay shows only on the video row: position 0 is the newer image and position
        // 1 is the video.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.playButton).visibility })
    }

    @Test
    fun emptyHistoryShowsItsMessage() {
        val history = Screens.launch(JDJDJDHETSS::class.java)
        assertTrue(Screens.waitFor { history.binding.tvMsg.visibility == View.VISIBLE })
        assertEquals(View.GONE, history.binding.rvAiOutput.visibility)
        // texts walks only visible views, so the message must actually be shown, not just set.
        assertTrue("Nothing created yet" in Screens.texts(history))
    }

    @Test
    fun imageViewerShowsTheFileAndSavesOneImageToTheGallery() {
        output("b.png", 2_000_000)
        val viewer = tap(Screens.launch(JDJDJDHETSS::class.java), 0) as TRUYSJDLK
        assertTrue(Screens.waitFor { viewer.findViewById<PhotoView>(R.id.photoView).drawable != null })
        viewer.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Image saved to gallery" })
        // single() fails unless exactly one image row was inserted into the primary external
        // volume.
        val saved = inserted(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)).single()
        // The name must be IMG_, then one or more digits, then .png.
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("IMG_\\d+\\.png")))
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
    }

    @Test
    fun deletingAnImageAfterConfirmingFinishesOkAndTheHistoryReloads() {
        val picture = output("b.png", 2_000_000)
        val history = Screens.launch(JDJDJDHETSS::class.java)
        val viewer = tap(history, 0)
        viewer.findViewById<View>(R.id.homeButton).performClick()
        // The cancelled delete comes first, and the file must survive it. The second press
        // confirms the delete.
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(picture.exists())
        viewer.findViewById<View>(R.id.homeButton).performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(picture.exists())
        assertTrue(viewer.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        // Robolectric does not pass results between activities that were built separately, so the
        // viewer's result is delivered by hand. The history must then reload and, with its only
        // file gone, show the empty message.
        shadowOf(history).receiveResult(viewer.intent, Activity.RESULT_OK, Intent())
        assertTrue(Screens.waitFor { history.binding.tvMsg.visibility == View.VISIBLE })
    }

    @Test
    fun anEmptyFilePathToastsAndFinishesBothViewers() {
        // No filePath extra at all. The video case below passes an empty string, and both must
        // finish with the same toast.
        val image = Screens.launch(TRUYSJDLK::class.java)
        assertTrue(image.isFinishing)
        assertEquals("File might not be ready at this time", ShadowToast.getTextOfLatestToast())
        // Cleared so that the next toast can only come from the video viewer.
        ShadowToast.reset()
        val video = Screens.launch(ASJSJJRESB::class.java, Intent(app, ASJSJJRESB::class.java).putExtra("filePath", ""))
        assertTrue(video.isFinishing)
        assertEquals("File might not be ready at this time", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportOffersFiveReasonsAndThanks() {
        val viewer = image(output("b.png", 2_000_000))
        viewer.findViewById<View>(R.id.deleteButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(5, dialog.listView.adapter.count)
        // Five reasons are listed, and the last one (index 4) is checked before the user picks
        // anything.
        assertEquals(4, dialog.listView.checkedItemPosition)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Reported successfully", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun shareToWhatsappSendsTheFileThroughTheProvider() {
        val picture = output("b.png", 2_000_000)
        val viewer = image(picture)
        viewer.findViewById<View>(R.id.fourthOption).performClick()
        var sent: ShadowActivity.IntentForResult? = null
        assertTrue(Screens.waitFor { sent = shadowOf(viewer).nextStartedActivityForResult; sent != null })
        // The share goes out as a chooser started for a result. The SEND intent inside it is
        // checked below.
        assertEquals(1212, sent!!.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, sent!!.intent.action)
        val send = sent!!.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("image/*", send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.provider", stream.authority)
        // Only the sizes are compared: reading the provider URI must give as many bytes as the
        // picture holds.
        assertEquals(picture.readBytes().size, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.size)
    }

    @Test
    fun backAsksForAReviewOnlyOnce() {
        val viewer = image(output("b.png", 2_000_000))
        viewer.findViewById<View>(R.id.backButton).performClick()
        // The first back shows the review dialog instead of closing the viewer.
        assertFalse(viewer.isFinishing)
        press(AlertDialog.BUTTON_POSITIVE)
        // Confirming stores IS_REVIEW_DONE. After that, a back press finishes the viewer at once.
        assertTrue(App.prefs!!.getBoolean("IS_REVIEW_DONE", false))
        viewer.onBackPressedDispatcher.onBackPressed()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun videoViewerPlaysSavesToMoviesAndDeletes() {
        val video = output("a.mp4", 1_000_000)
        val viewer = tap(Screens.launch(JDJDJDHETSS::class.java), 0) as ASJSJJRESB
        assertEquals(video.absolutePath, shadowOf(viewer.findViewById<VideoView>(R.id.videoView)).videoPath)
        // The name is stamped at save time as VID_<millis>.mp4, so those millis must fall between
        // this time and the time read after the save.
        val before = System.currentTimeMillis()
        viewer.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Video saved to gallery" })
        val saved = inserted(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)).single()
        val millis = saved.getAsString(MediaStore.Video.Media.DISPLAY_NAME).removePrefix("VID_").removeSuffix(".mp4")
        assertTrue(millis.toLong() in before..System.currentTimeMillis())
        assertEquals("video/mp4", saved.getAsString(MediaStore.Video.Media.MIME_TYPE))
        assertEquals("Movies", saved.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        viewer.findViewById<View>(R.id.homeButton).performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        // The same confirm-to-delete path as for images: the file goes, and the viewer finishes
        // with RESULT_OK.
        assertFalse(video.exists())
        assertTrue(viewer.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
    }
}
