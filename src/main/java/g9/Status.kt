// Declared for the library residue in app.ads.TaskCallbacks (gRPC, not served here).
package g9

/** A call that can be finished. */
interface e_2 {
    fun b()
}

/** Checked exception carrying the call status [a]. */
class s0_2(@JvmField val a: Any?) : Exception()

/** Unchecked exception carrying the call status [a]. */
class t0_2(@JvmField val a: Any?) : RuntimeException()
