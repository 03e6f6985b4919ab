// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a delegate chosen by kind.
package dispatch

// Delegates to `target`; `kind` picks the role.
class MultiDelegate(val target: Any?, val kind: Int)
