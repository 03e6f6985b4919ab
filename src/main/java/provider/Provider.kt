// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a registry provider.
package provider

interface Provider {
    fun createRegistry(): Any
}
