// Declared for the library code merged into the app (app/callbacks/ResultCallback.java): the result a callback is called with.
package app.callbacks

/** The result a [ResultCallback] is called with. */
open class CallbackResult
