package scoping

// Scopes a provider as a single shared instance.
object Scopes {
    @JvmStatic
    fun singleton(provider: Any): Any = provider
}
