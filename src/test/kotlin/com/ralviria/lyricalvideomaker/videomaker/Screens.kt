package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AppState
import app.ads.PurchaseManager
import com.android.billingclient.api.BillingClient
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the app's own screens in Robolectric as a user would: start, wait, follow. */
object Screens {

    /** Starts [cls] (with [intent], if given) through its whole start-up. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Runs the main looper and lets background work go on, until [done] or [seconds] of app time. */
    fun waitFor(seconds: Long = 30, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 10).toInt()) {
            looper.idle()
            if (done()) return true
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        looper.idle()
        return done()
    }

    /**
     * The next intent started, once one is started within [seconds]; it is taken off Robolectric's
     * list (one list for the whole app), so a chain of follow calls sees each screen once.
     */
    fun started(from: Activity, seconds: Long = 30): Intent? {
        val shadow = shadowOf(from)
        var next: Intent? = null
        waitFor(seconds) { next = shadow.nextStartedActivity; next != null }
        return next
    }

    /** Starts the screen that [from] opened last, as the system would. */
    fun follow(from: Activity, seconds: Long = 30): Activity {
        val next = started(from, seconds) ?: error("${from.javaClass.simpleName} opened no screen")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** The texts a user sees on [activity]: every shown TextView (buttons and fields too). */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) (v.text?.toString()?.takeIf { it.isNotBlank() } ?: v.hint?.toString())?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * The local backend for every test in this JVM: the app's clients build their service once per
     * process, on the address of the first server started, so tests share one server (never stopped).
     * Each Robolectric sandbox (one per graphics mode) has its own clients and so its own server: every
     * use points app.api.base back at this sandbox's server before the app builds a client.
     */
    val backend: LocalServer
        get() = server.also { System.setProperty(LocalServer.BASE_PROPERTY, it.baseUrl) }
    private val server: LocalServer by lazy { LocalServer.start(0) }

    /**
     * Makes the user a purchaser as a user would: billing set paid, first plan picked on the paywall,
     * continue. Returns the intent of the screen the paywall then opens (taken off the list).
     */
    fun buyThroughPaywall(): Intent? {
        BillingClient.testMakePaid(AppState.productIds[0])
        val paywall = launch(SubscriptionActivity::class.java)
        waitFor { AppState.pendingCallbacks.any { it.id == AppState.productIds[0] } }
        paywall.binding.layoutMonthly.performClick()
        paywall.binding.btnContinue.performClick()
        check(waitFor { PurchaseManager.isFlagEnabled("IS_PURCHASED") }) { "the paywall's purchase did not go through" }
        return started(paywall)
    }

    /** A PNG photo made for the run in the app's cache: [background] with the [boxes] filled, as [name]. */
    fun photo(name: String, w: Int, h: Int, background: java.awt.Color, vararg boxes: Pair<java.awt.Rectangle, java.awt.Color>): File {
        val image = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = background
        g.fillRect(0, 0, w, h)
        for ((box, colour) in boxes) { g.color = colour; g.fill(box) }
        g.dispose()
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        javax.imageio.ImageIO.write(image, "png", file)
        return file
    }

    /** True when the RGB colour [rgb] is within 24 of [c] on each channel. */
    fun near(rgb: Int, c: java.awt.Color) = listOf(16 to c.red, 8 to c.green, 0 to c.blue).all { (s, v) -> Math.abs((rgb shr s and 255) - v) < 24 }

    /** Clicks [opener] on [activity] and answers the picker it opened with [file], as the gallery would. */
    fun pick(activity: Activity, opener: View, file: File) {
        opener.performClick()
        val picker = shadowOf(activity).nextStartedActivity ?: error("${activity.javaClass.simpleName} opened no picker")
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The file the image viewer (TRUYSJDLK) that [viewer] must be was opened on. */
    fun viewerFile(viewer: Activity): File {
        org.junit.Assert.assertEquals(TRUYSJDLK::class.java, viewer.javaClass)
        return File(viewer.intent.getStringExtra("filePath")!!)
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val w = if (root.width > 0) root.width else 1080
        val h = if (root.height > 0) root.height else 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
