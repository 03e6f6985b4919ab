package app.callbacks

/** The result a [ResultCallback] is called with. */
open class CallbackResult
