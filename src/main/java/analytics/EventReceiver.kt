// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a receiver of logged analytics events.
package analytics

import android.os.Bundle

// Receives analytics events (name and parameters) as they are logged.
interface EventReceiver {
    fun onEvent(bundle: Bundle, str: String)
}
