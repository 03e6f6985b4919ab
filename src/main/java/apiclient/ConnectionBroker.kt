// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a Play services client's connection state.
package apiclient

import com.google.android.gms.common.internal.BaseGmsClient
import connection.ConnectionStatus
import java.util.concurrent.locks.ReentrantLock

// Connection state of a service client; status and suspension change under `lock`.
class ConnectionBroker(val callbacks: Any?) {
    val lock: Any = ReentrantLock()
    var status: ConnectionStatus? = null
    var suspended = false
    var statusListener: ((ConnectionStatus?) -> Unit)? = null

    companion object {
        @JvmStatic
        fun notifyStatus(broker: ConnectionBroker) {
            broker.statusListener?.invoke(broker.status)
        }

        @JvmStatic
        fun handleSuspension(broker: ConnectionBroker, cause: Int, isSuspended: Boolean) {
            (broker.callbacks as? BaseGmsClient.BaseConnectionCallbacks)?.onConnectionSuspended(cause)
        }
    }
}
