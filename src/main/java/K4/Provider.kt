// Declared for the library residue in app.ads.TaskCallbacks (Firebase, not served here).
package K4

/** Supplies a value on demand. */
interface l {
    fun get(): Any?
}
