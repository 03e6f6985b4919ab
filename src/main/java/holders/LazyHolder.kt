// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's lazy instance holder.
package holders

/** Holds the provider of a shared instance (Play Core's lazy holder). */
class LazyHolder(val provider: Any)
