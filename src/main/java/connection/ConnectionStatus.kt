// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): Play services' connection result.
package connection

class ConnectionStatus(val code: Int) {
    companion object {
        @JvmField
        val SUCCESS = ConnectionStatus(0)
    }
}
