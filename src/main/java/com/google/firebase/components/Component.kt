// Declared for the library residue in app.ads.TaskCallbacks (Firebase components, not served here).
package com.google.firebase.components

/** A component of type [T]. */
class Component<T>

/** Lists the components a library registers. */
interface ComponentRegistrar {
    val components: List<Component<*>>
}
