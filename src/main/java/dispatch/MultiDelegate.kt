package dispatch

// Delegates to `target`; `kind` picks the role.
class MultiDelegate(val target: Any?, val kind: Int)
