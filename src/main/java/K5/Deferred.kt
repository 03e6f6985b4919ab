// Declared for the library residue in app.ads.TaskCallbacks (Firebase inject, not served here).
package K5

/** Provides an instance. */
interface b

/** Handles a deferred provider once it is available. */
interface a_2 {
    fun b(value: b)
}
