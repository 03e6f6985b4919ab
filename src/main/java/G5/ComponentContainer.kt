// Declared for the library residue in app.ads.TaskCallbacks (Firebase components, not served here).
package G5

import Z4.r_2

/** The container components are looked up in. */
interface I_2 {
    /** Every instance registered for [type]. */
    fun e(type: r_2): Set<Any?>
}
