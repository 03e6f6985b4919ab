// Declared for the library code merged into the app (app/async/MainThreadHandler.kt): the dispatcher's main-thread handler.
package app.async

import android.os.Handler

/** Holds the main-thread [handler] that the dispatcher posts to. */
class HandlerHolder(@JvmField val handler: Handler)
