// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a slash-separated resource path.
package paths

// A slash-separated resource path kept as its segments.
class ResourcePath(val segments: List<String>) {
    fun getLastSegment(): String = segments[segments.size - 1]

    fun popLast(): Any = ResourcePath(segments.subList(0, segments.size - 1))

    override fun equals(other: Any?): Boolean = other is ResourcePath && other.segments == segments

    override fun hashCode(): Int = segments.hashCode()
}
