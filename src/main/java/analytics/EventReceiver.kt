package analytics

import android.os.Bundle

// Receives analytics events (name and parameters) as they are logged.
interface EventReceiver {
    fun onEvent(bundle: Bundle, str: String)
}
