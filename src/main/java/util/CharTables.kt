package util

object CharTables {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()
}
