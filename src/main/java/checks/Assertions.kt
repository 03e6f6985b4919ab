// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): state assertions.
package checks

object Assertions {
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
