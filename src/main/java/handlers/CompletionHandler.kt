package handlers

// Called when a deferred result completes; `kind` picks the role.
class CompletionHandler(val target: Any?, val kind: Int)
