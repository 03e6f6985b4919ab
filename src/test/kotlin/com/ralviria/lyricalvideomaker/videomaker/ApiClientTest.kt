/*
 * Exercises the two HTTP clients the app builds, the backend API and the stock search, against the
 * local backend reached through Screens. Suspend calls run inside runBlocking. The first test runs
 * a whole background-removal cycle: get an upload slot, upload the bytes, create a project, poll
 * it, then download the result and inspect its pixels. The other tests check how the backend
 * client handles the Accept header and sets up trust and pins from the config, and that searches
 * return catalogue files byte for byte.
 */
package com.ralviria.lyricalvideomaker.videomaker

import app.galberio.util.AppUtils
import app.network.ApiClient
import app.network.PixabayClientHolder
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FileUploadItem
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.PhotoBgRemoveAssets
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.PhotoBgRemoveRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** The two clients as the app gets them (ServiceFactory through ApiClient and PixabayClientHolder). */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun backendUploadProjectPollAndDownloadReachThisMachine() = runBlocking {
        // Reading Screens.backend makes sure the local backend is there before the client is used.
        val server = Screens.backend
        val api = ApiClient.getApiService()
        // a red figure on a white ground
        val photo = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply {
            // Draws a white ground with a red square covering x 10..29 and y 5..24. So pixel (2,2)
            // is ground and pixel (20,15) is figure.
            createGraphics().run { color = Color.WHITE; fillRect(0, 0, 40, 30); color = Color.RED; fillRect(10, 5, 20, 20) }
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(photo, "png", it) }.toByteArray()

        // Exactly one slot is requested, so single() fails if the backend returns any other
        // number.
        val slot = api.getUploadUrls(UploadUrlRequest(listOf(FileUploadItem("image", "png")))).items!!.single()
        api.uploadFile(slot.upload_url!!, bytes.toRequestBody("application/octet-stream".toMediaType()))
        var project = api.removeBackground(PhotoBgRemoveRequest(PhotoBgRemoveAssets(slot.file_path!!)))
        // Polls at most five more times and stops as soon as the project is complete.
        repeat(5) { if (project.status != "complete") project = api.getImageProject(project.id!!) }
        assertEquals("complete", project.status)
        val result = ImageIO.read(ByteArrayInputStream(api.downloadImage(project.downloads!![0].url).body()!!.bytes()))

        // computed from the upload: the ground cut out, the figure kept
        assertEquals(0, result.getRGB(2, 2) ushr 24)
        // The figure stays opaque red.
        assertEquals(0xFFFF0000.toInt(), result.getRGB(20, 15))
        assertTrue(server.requests.containsAll(listOf("POST /upload-urls", "POST /projects/remove-background")))
    }

    @Test
    fun backendClientAsksForJsonAndCarriesTheConfigsTrustListAndPins() {
        val server = Screens.backend
        ApiClient.getApiService()
        val client = ApiClient.client!!
        val accepts = ArrayList<String?>()
        // A network interceptor runs after the application interceptors, so it records the header
        // that is actually sent.
        val probe = client.newBuilder().addNetworkInterceptor { accepts += it.request().header("Accept"); it.proceed(it.request()) }.build()
        for (accept in listOf(null, "image/png")) {
            val request = Request.Builder().url(server.baseUrl + "projects/none")
            accept?.let { request.header("Accept", it) }
            probe.newCall(request.build()).execute().close()
        }
        // A request with no Accept header gets application/json, and an explicit image/png is left
        // as it is.
        assertEquals(listOf("application/json", "image/png"), accepts)

        val config = AppSettings.getInstance().config
        // The trust manager accepts one issuer for each firstCert entry, and the pinner holds one
        // pin for each firstPinList entry.
        assertEquals(config.firstCert!!.size, client.x509TrustManager!!.acceptedIssuers.size)
        assertEquals(config.firstPinList!!.size, client.certificatePinner.pins.size)
    }

    @Test
    fun stockSearchFindsAndDownloadsCatalogueImagesAndVideos() = runBlocking {
        Screens.backend
        val search = PixabayClientHolder.pixabayApi()
        // Any configured key, once decoded with decodeBase64, must work, so one is picked at
        // random.
        val key = AppUtils.decodeBase64(AppSettings.getInstance().config.secondKiList!!.random())
        val catalogue = File("stubs/localserver/catalogue")

        // The first hit's large image must download as the bytes of red_dress.jpg.
        val image = search.searchImages(key, "red dress", 100, "photo", "fashion", true).hits!!.first().largeImageURL!!
        assertArrayEquals(File(catalogue, "red_dress.jpg").readBytes(), search.download(image).body()!!.bytes())

        // Takes the tiny rendition of the first video hit, which must match ocean_waves.mp4.
        val video = search.searchVideos(key, "ocean waves", 100, true).hits!!.first().videos!!.tiny!!.url!!
        assertArrayEquals(File(catalogue, "ocean_waves.mp4").readBytes(), search.downloadVideo(video).body()!!.bytes())
    }
}
