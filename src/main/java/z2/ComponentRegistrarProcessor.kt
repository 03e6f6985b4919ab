// Declared for the library residue in app.ads.TaskCallbacks (Firebase components, not served here).
package z2

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

/** Turns a registrar into the components it registers. */
interface h_2 {
    fun a(registrar: ComponentRegistrar): List<Component<*>>
}
