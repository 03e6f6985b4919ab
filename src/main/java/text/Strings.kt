// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): string concatenation.
package text

object Strings {
    @JvmStatic
    fun concat(value: Long, prefix: String): String = prefix + value
}
