// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a hex digit table.
package util

object CharTables {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()
}
