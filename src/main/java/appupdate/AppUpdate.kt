// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): Play Core update context and listener registry.
package appupdate

import android.content.Context

class AppContextHolder(val context: Context?)

class ContextModule(val holder: AppContextHolder)

// Keeps the listeners told about install state changes.
class UpdateListenerRegistry {
    val listeners = HashSet<Any>()
}
