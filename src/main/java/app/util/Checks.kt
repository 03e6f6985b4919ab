package app.util

/** Argument checks (the role of Glide's Preconditions). */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(arg: T?, message: String): T = arg ?: throw NullPointerException(message)
}
