// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a factory combining two factories.
package assembly

// Combines two factories over a binding; `kind` picks the combination.
class CompositeFactory(val first: Any?, val second: Any?, val binding: Any?, val kind: Int)
