// Declared for the library residue in app.ads.TaskCallbacks (Firebase components, not served here).
package Z4

import G5.I_2

/** Builds a component's instance from the container. */
interface d_2<T> {
    fun h(container: I_2): T
}

/** Told about a failure. */
interface e_2 {
    fun e(exception: Exception)
}

/** A qualified component type. */
class r_2(@JvmField val type: Class<*>) {
    companion object {
        @JvmStatic
        fun a(type: Class<*>): r_2 = r_2(type)
    }
}
