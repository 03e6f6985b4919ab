// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's instance provider.
package updatecore

/** Play Core's provider of a lazily made instance (here: the update client). */
interface InstanceProvider {
    fun provide(): Any
}
