// Declared for the library residue in app.ads.TaskCallbacks (Firebase platform info, not served here).
package T5

/** A library version component. */
interface a_2

/** The global library version registrar. */
class c_2(@JvmField val kind: Int) {
    companion object {
        @JvmField
        var c: c_2? = null
    }
}

/** The user agent built from the library versions and the global registrar. */
class b(@JvmField val versions: Set<*>, @JvmField val registrar: c_2)
