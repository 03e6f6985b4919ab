// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): an event listener and a paired factory.
package common

interface EventListener

// Pairs a binding with another provider; `kind` picks the pairing.
class PairedFactory(val kind: Int, val binding: Any?, val other: Any?)
