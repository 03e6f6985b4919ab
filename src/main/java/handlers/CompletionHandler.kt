// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a deferred result's completion handler.
package handlers

// Called when a deferred result completes; `kind` picks the role.
class CompletionHandler(val target: Any?, val kind: Int)
