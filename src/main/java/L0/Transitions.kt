// Declared for the library residue in app.ads.TaskCallbacks (androidx.transition's listener notification
// under minified names; the served androidx.transition declares no such types).
package L0

/** A transition. */
open class o_2

/** Listener of a transition's start, end, cancel, pause and resume. */
interface m {
    fun a(transition: o_2)

    fun b()

    fun c(transition: o_2)

    fun d(transition: o_2)

    fun e()
}

/** Notifies one listener about a transition. */
interface n_2 {
    fun d(listener: m, item: o_2)
}
