package app.handlers

/** Names of saved outputs: prefix, the given millis, extension (IMG_1700000000000.png). */
object FileNameUtil {
    fun buildName(prefix: String, extension: String, millis: Long): String = prefix + millis + extension
}
