// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): JSON writing of objects.
package jsonwriting

import android.util.JsonWriter
import java.security.MessageDigest

interface JsonWritable {
    fun writeJson(jsonWriter: JsonWriter)
}

class JsonDefaults {
    companion object {
        @JvmField
        val instance = JsonDefaults()
    }
}

object Hashing {
    // Hex digest of the text's UTF-8 bytes, or null when the algorithm is unavailable.
    @JvmStatic
    fun digest(text: String, algorithm: String): String? = try {
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
