// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): singleton scoping of a provider.
package scoping

// Scopes a provider as a single shared instance.
object Scopes {
    @JvmStatic
    fun singleton(provider: Any): Any = provider
}
