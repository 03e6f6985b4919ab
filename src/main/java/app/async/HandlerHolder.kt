package app.async

import android.os.Handler

/** Holds the main-thread [handler] that the dispatcher posts to. */
class HandlerHolder(@JvmField val handler: Handler)
