package holders

/** Holds the provider of a shared instance (Play Core's lazy holder). */
class LazyHolder(val provider: Any)
