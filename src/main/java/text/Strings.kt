package text

object Strings {
    @JvmStatic
    fun concat(value: Long, prefix: String): String = prefix + value
}
