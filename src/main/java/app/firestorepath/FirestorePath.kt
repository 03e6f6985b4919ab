// Declared for the library code merged into the app (app/ads/PurchaseDetailsSaver.kt): Firestore's resource path.
package app.firestorepath

/** A slash-separated Firestore path, kept as its segments. */
class FirestorePath(val segments: List<String>) {

    fun append(path: FirestorePath): FirestorePath = FirestorePath(segments + path.segments)

    override fun toString(): String = segments.joinToString("/")

    companion object {
        fun fromString(path: String): FirestorePath = FirestorePath(path.split('/').filter { it.isNotEmpty() })
    }
}
