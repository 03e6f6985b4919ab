// Declared for the library residue in app.ads.TaskCallbacks (datatransport's SQL event store, not served here).
package J2

/** A function applied to a database or a cursor. */
interface h_2<T, R> {
    fun apply(o: T): R
}
