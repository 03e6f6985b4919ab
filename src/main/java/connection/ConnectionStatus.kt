package connection

class ConnectionStatus(val code: Int) {
    companion object {
        @JvmField
        val SUCCESS = ConnectionStatus(0)
    }
}
