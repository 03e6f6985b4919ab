package common

interface EventListener

// Pairs a binding with another provider; `kind` picks the pairing.
class PairedFactory(val kind: Int, val binding: Any?, val other: Any?)
