// Stand-in for the app's AI backend and its stock image/video search (neither can be had here):
// one small JDK HTTP server on 127.0.0.1 answering the endpoints of app.network.ApiService and
// app.network.ExternalApiService. Uploads are stored, projects are computed from the uploaded
// photos or the prompt and turn complete after a poll or two, and the stock search looks through
// the small catalogue in stubs/localserver/catalogue. start() points the app's clients at it
// through the app.api.base system property, the one setting ServiceFactory reads.
package localserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.AlphaComposite
import java.awt.Color
import java.awt.GradientPaint
import java.awt.RenderingHints
import java.awt.geom.Ellipse2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class LocalServer private constructor(
    private val http: HttpServer,
    private val catalogueDir: File
) {
    val port: Int get() = http.address.port

    // The base URL both clients use while this server runs (the value of app.api.base).
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    // Polls a project answers "processing" before it is complete; a test sets Int.MAX_VALUE for a
    // project that never completes.
    @Volatile
    var pollsToComplete = 2

    // A test sets false for a backend that answers a new project without its id.
    @Volatile
    var answerProjectIds = true

    // "METHOD /path" of every request, in order, for tests to check what the app called.
    val requests = CopyOnWriteArrayList<String>()

    private val gson = Gson()
    private val ids = AtomicInteger()
    private val slots = ConcurrentHashMap.newKeySet<String>()
    private val uploads = ConcurrentHashMap<String, ByteArray>()
    private val projects = ConcurrentHashMap<String, Project>()
    private val files = ConcurrentHashMap<String, ByteArray>()

    private class Project(val id: String, val results: List<ByteArray>, val error: String?) {
        @Volatile
        var polls = 0
    }

    private class Entry(val kind: String, val file: String, val tags: List<String>)

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        try {
            val method = ex.requestMethod
            val path = ex.requestURI.path.trimStart('/')
            requests.add("$method /$path")
            val body = ex.requestBody.readBytes()
            when {
                method == "POST" && path == "upload-urls" -> issueUploadSlots(ex, body)
                method == "PUT" && path.startsWith("uploads/") -> storeUpload(ex, path, body)
                method == "POST" && path.startsWith("projects/") ->
                    createProject(ex, path.removePrefix("projects/"), body)
                method == "GET" && path.startsWith("projects/") -> pollProject(ex, path.removePrefix("projects/"))
                method == "GET" && path.startsWith("files/") ->
                    sendFile(ex, files[path.removePrefix("files/")], "image/png")
                method == "GET" && path.trimEnd('/') == "api" -> search(ex, "image")
                method == "GET" && path.trimEnd('/') == "api/videos" -> search(ex, "video")
                method == "GET" && path.startsWith("catalogue/") -> sendCatalogueFile(ex, path.removePrefix("catalogue/"))
                else -> sendJson(ex, 404, mapOf("error" to "no endpoint $method /$path"))
            }
        } catch (e: Exception) {
            sendJson(ex, 500, mapOf("error" to e.toString()))
        } finally {
            ex.close()
        }
    }

    // ---- backend: upload slots and uploads ----

    private fun issueUploadSlots(ex: HttpExchange, body: ByteArray) {
        val items = parse(body).getAsJsonArray("items") ?: return sendJson(ex, 400, mapOf("error" to "items missing"))
        val slotsOut = items.map { item ->
            val ext = item.asJsonObject.get("ext")?.asString.orEmpty().filter { it.isLetterOrDigit() }.ifEmpty { "bin" }
            val filePath = "uploads/u${ids.incrementAndGet()}.$ext"
            slots.add(filePath)
            mapOf("upload_url" to baseUrl + filePath, "file_path" to filePath)
        }
        sendJson(ex, 200, mapOf("items" to slotsOut))
    }

    private fun storeUpload(ex: HttpExchange, filePath: String, body: ByteArray) {
        if (filePath !in slots) return sendJson(ex, 404, mapOf("error" to "no upload slot $filePath"))
        if (body.isEmpty()) return sendJson(ex, 400, mapOf("error" to "empty upload"))
        uploads[filePath] = body
        sendJson(ex, 200, mapOf("file_path" to filePath, "size" to body.size))
    }

    // ---- backend: projects ----

    private fun createProject(ex: HttpExchange, kind: String, body: ByteArray) {
        val request = parse(body)
        val assets = request.getAsJsonObject("assets")
        val id = "p${ids.incrementAndGet()}"
        // A missing or undecodable input makes a project that reports "error" when polled.
        val outcome: Pair<List<BufferedImage>, String?> = try {
            when (kind) {
                "remove-background" -> listOf(removeBackground(input(assets, "imagePath"))) to null
                "cloth-change" -> listOf(
                    changeCloth(
                        input(assets, "personImagePath"), input(assets, "clothImagePath"),
                        assets?.get("clothType")?.asString ?: "upper_body"
                    )
                ) to null
                "headshot" -> listOf(headshot(input(assets, "imagePath"))) to null
                "face-swap" -> listOf(swapFace(input(assets, "targetImagePath"), input(assets, "faceImagePath"))) to null
                "image-generation" -> {
                    val prompt = request.getAsJsonObject("style")?.get("prompt")?.asString
                    if (prompt.isNullOrBlank()) return sendJson(ex, 400, mapOf("error" to "style.prompt missing"))
                    val orientation = request.get("orientation")?.asString ?: "square"
                    val count = (request.get("count")?.asInt ?: 1).coerceIn(1, 4)
                    (0 until count).map { generateImage(prompt, orientation, it) } to null
                }
                else -> return sendJson(ex, 404, mapOf("error" to "no project kind $kind"))
            }
        } catch (e: IllegalArgumentException) {
            emptyList<BufferedImage>() to e.message
        }
        projects[id] = Project(id, outcome.first.map { png(it) }, outcome.second)
        sendJson(ex, 200, mapOf("id" to id.takeIf { answerProjectIds }, "status" to "queued"))
    }

    private fun pollProject(ex: HttpExchange, id: String) {
        val project = projects[id] ?: return sendJson(ex, 404, mapOf("error" to "no project $id"))
        val polls = ++project.polls
        val answer: Map<String, Any?> = when {
            project.error != null -> mapOf("id" to id, "status" to "error", "error" to mapOf("message" to project.error))
            polls >= pollsToComplete -> {
                val downloads = project.results.mapIndexed { i, bytes ->
                    files["$id-$i.png"] = bytes
                    mapOf("url" to "${baseUrl}files/$id-$i.png")
                }
                mapOf("id" to id, "status" to "complete", "downloads" to downloads)
            }
            else -> mapOf("id" to id, "status" to "processing")
        }
        sendJson(ex, 200, answer)
    }

    private fun input(assets: JsonObject?, field: String): BufferedImage {
        val path = assets?.get(field)?.asString ?: throw IllegalArgumentException("assets.$field missing")
        val bytes = uploads[path] ?: throw IllegalArgumentException("nothing uploaded at $path")
        val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: throw IllegalArgumentException("$path is not an image")
        return fit(image, 1024)
    }

    // Pixels connected to the border whose colour is near the border's average become transparent.
    private fun removeBackground(src: BufferedImage): BufferedImage {
        val w = src.width
        val h = src.height
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        val border = (0 until w).flatMap { listOf(it to 0, it to h - 1) } + (0 until h).flatMap { listOf(0 to it, w - 1 to it) }
        val rgbs = border.map { (x, y) -> src.getRGB(x, y) }
        val avg = Color(rgbs.sumOf { (it shr 16) and 255 } / rgbs.size, rgbs.sumOf { (it shr 8) and 255 } / rgbs.size, rgbs.sumOf { it and 255 } / rgbs.size)
        fun near(rgb: Int) = Math.abs(((rgb shr 16) and 255) - avg.red) + Math.abs(((rgb shr 8) and 255) - avg.green) +
            Math.abs((rgb and 255) - avg.blue) < 90
        val background = BooleanArray(w * h)
        val queue = IntArray(w * h)
        var head = 0
        var tail = 0
        for ((x, y) in border) {
            val i = y * w + x
            if (!background[i] && near(src.getRGB(x, y))) { background[i] = true; queue[tail++] = i }
        }
        while (head < tail) {
            val i = queue[head++]
            val x = i % w
            val y = i / w
            for ((nx, ny) in listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                if (nx < 0 || ny < 0 || nx >= w || ny >= h) continue
                val n = ny * w + nx
                if (!background[n] && near(src.getRGB(nx, ny))) { background[n] = true; queue[tail++] = n }
            }
        }
        for (y in 0 until h) for (x in 0 until w) {
            out.setRGB(x, y, if (background[y * w + x]) 0 else src.getRGB(x, y) or (0xFF shl 24))
        }
        return out
    }

    // The cloth photo is laid over the body part of the person photo that clothType names.
    private fun changeCloth(person: BufferedImage, cloth: BufferedImage, clothType: String): BufferedImage {
        val out = copy(person)
        val w = out.width
        val h = out.height
        val (top, bottom) = when (clothType) {
            "lower_body" -> 0.55 to 0.95
            "dresses" -> 0.28 to 0.95
            else -> 0.28 to 0.62
        }
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.85f)
        g.drawImage(cloth, (w * 0.2).toInt(), (h * top).toInt(), (w * 0.6).toInt(), (h * (bottom - top)).toInt(), null)
        g.dispose()
        return out
    }

    // A square portrait: the upper centre of the photo, the usual place of a face, at 512 px.
    private fun headshot(src: BufferedImage): BufferedImage {
        val side = minOf(src.width, src.height)
        val x = (src.width - side) / 2
        val y = ((src.height - side) / 4).coerceAtLeast(0)
        val out = BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(src.getSubimage(x, y, side, side), 0, 0, 512, 512, null)
        g.dispose()
        return out
    }

    // The face area (upper centre) of the face photo is pasted, in an oval, on the target's.
    private fun swapFace(target: BufferedImage, face: BufferedImage): BufferedImage {
        val out = copy(target)
        val fs = (minOf(face.width, face.height) * 0.5).toInt().coerceAtLeast(1)
        val faceArea = face.getSubimage((face.width - fs) / 2, ((face.height * 0.35) - fs / 2).toInt().coerceAtLeast(0), fs, fs)
        val ts = (minOf(out.width, out.height) * 0.5).toInt().coerceAtLeast(1)
        val tx = (out.width - ts) / 2
        val ty = ((out.height * 0.35) - ts / 2).toInt().coerceAtLeast(0)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.clip = Ellipse2D.Double(tx.toDouble(), ty.toDouble(), ts.toDouble(), ts.toDouble())
        g.drawImage(faceArea, tx, ty, ts, ts, null)
        g.dispose()
        return out
    }

    // Colours and shapes come from the SHA-256 of the prompt, so one prompt always draws one image.
    private fun generateImage(prompt: String, orientation: String, variant: Int): BufferedImage {
        val (w, h) = when (orientation) {
            "portrait" -> 512 to 768
            "landscape" -> 768 to 512
            else -> 512 to 512
        }
        val d = MessageDigest.getInstance("SHA-256").digest("$prompt#$variant".toByteArray())
        fun colour(i: Int) = Color(d[i].toInt() and 255, d[i + 1].toInt() and 255, d[i + 2].toInt() and 255)
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.paint = GradientPaint(0f, 0f, colour(0), w.toFloat(), h.toFloat(), colour(3))
        g.fillRect(0, 0, w, h)
        for (k in 0 until 4) {
            val b = 6 + k * 6
            g.color = colour(b)
            val r = 40 + (d[b + 3].toInt() and 127)
            g.fillOval((d[b + 4].toInt() and 255) * w / 256 - r / 2, (d[b + 5].toInt() and 255) * h / 256 - r / 2, r, r)
        }
        g.dispose()
        return out
    }

    private fun fit(src: BufferedImage, max: Int): BufferedImage {
        val scale = minOf(1.0, max.toDouble() / maxOf(src.width, src.height))
        val w = (src.width * scale).toInt().coerceAtLeast(1)
        val h = (src.height * scale).toInt().coerceAtLeast(1)
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = out.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(src, 0, 0, w, h, null)
        g.dispose()
        return out
    }

    private fun copy(src: BufferedImage): BufferedImage = fit(src, maxOf(src.width, src.height))

    private fun png(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    // ---- stock search ----

    private fun catalogue(): List<Entry> {
        val index = File(catalogueDir, "catalogue.tsv")
        if (!index.isFile) return emptyList()
        return index.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.mapNotNull { line ->
            val parts = line.split('\t')
            if (parts.size < 3) null
            else Entry(parts[0].trim(), parts[1].trim(), parts[2].split(',').map { it.trim().lowercase() })
        }
    }

    // Entries of the kind whose tags share a word with q (all of them for an empty q), best first;
    // a category, when given, must be one of the tags.
    private fun search(ex: HttpExchange, kind: String) {
        // Only key, q, per_page and category are read. A page parameter, which Pixabay uses to
        // step through results, is ignored, so every request gets the first page of hits.
        val query = queryParams(ex)
        // Any non-blank key is accepted, whereas Pixabay rejects a key it does not know.
        if (query["key"].isNullOrBlank()) return sendJson(ex, 400, mapOf("error" to "[ERROR 400] \"key\" is missing"))
        val words = query["q"].orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 }
        val perPage = (query["per_page"]?.toIntOrNull() ?: 20).coerceIn(3, 200)
        val category = query["category"]?.lowercase()
        val hits = catalogue()
            .filter { it.kind == kind && (category.isNullOrBlank() || category in it.tags) }
            .map { entry -> entry to words.count { w -> entry.tags.any { tag -> tag.split(' ').any { it == w || it.startsWith(w) || w.startsWith(it) } } } }
            .filter { words.isEmpty() || it.second > 0 }
            .sortedByDescending { it.second }
            .take(perPage)
            .mapIndexed { i, (entry, _) ->
                val url = "${baseUrl}catalogue/${entry.file}"
                // The id is the hit's position in this answer, so the same entry can get different
                // ids in different queries, unlike Pixabay's fixed media ids. Only largeImageURL,
                // or videos.tiny for a video, is given, while Pixabay also sends other sizes and
                // fields.
                if (kind == "image") mapOf("id" to i + 1, "tags" to entry.tags.joinToString(", "), "largeImageURL" to url)
                else mapOf("id" to i + 1, "tags" to entry.tags.joinToString(", "), "videos" to mapOf("tiny" to mapOf("url" to url)))
            }
        // Both totals are the size of the returned page, unlike Pixabay, where total counts all
        // matches and totalHits counts those reachable through the API.
        sendJson(ex, 200, mapOf("total" to hits.size, "totalHits" to hits.size, "hits" to hits))
    }

    private fun sendCatalogueFile(ex: HttpExchange, name: String) {
        val file = File(catalogueDir, name)
        if (name.contains('/') || name.contains("..") || !file.isFile) return sendFile(ex, null, "")
        val type = when (file.extension.lowercase()) {
            "mp4" -> "video/mp4"
            "png" -> "image/png"
            else -> "image/jpeg"
        }
        sendFile(ex, file.readBytes(), type)
    }

    // ---- plumbing ----

    private fun parse(body: ByteArray): JsonObject =
        runCatching { JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject }.getOrDefault(JsonObject())

    private fun queryParams(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun sendJson(ex: HttpExchange, code: Int, value: Any) {
        ex.responseHeaders.set("Content-Type", "application/json")
        send(ex, code, gson.toJson(value).toByteArray(Charsets.UTF_8))
    }

    private fun sendFile(ex: HttpExchange, bytes: ByteArray?, type: String) {
        if (bytes == null) return sendJson(ex, 404, mapOf("error" to "no such file"))
        ex.responseHeaders.set("Content-Type", type)
        send(ex, 200, bytes)
    }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray) {
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val BASE_PROPERTY = "app.api.base"

        /**
         * Starts the server on 127.0.0.1:port (0 picks a free port) serving the catalogue in
         * catalogueDir, and sets app.api.base to its base URL so that ServiceFactory points both
         * clients here. Start it before the app first uses ApiClient or PixabayClientHolder: each
         * builds its service once.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int, catalogueDir: File = File("stubs/localserver/catalogue")): LocalServer {
            System.setProperty("java.awt.headless", "true")
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-server").apply { isDaemon = true } }
            val server = LocalServer(http, catalogueDir)
            http.createContext("/") { server.handle(it) }
            http.start()
            System.setProperty(BASE_PROPERTY, server.baseUrl)
            return server
        }

        // Runs the server alone: args are [port (default 8080)] [catalogue dir].
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
            val dir = args.getOrNull(1)?.let { File(it) } ?: File("stubs/localserver/catalogue")
            val server = start(port, dir)
            println("Local AI backend and stock search on ${server.baseUrl} (pass -D$BASE_PROPERTY=${server.baseUrl} to the app)")
        }
    }
}
