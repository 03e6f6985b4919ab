// Declared for the library residue in app.ads.TaskCallbacks (Firestore, not served here).
package y5

/** Firestore error codes. */
enum class h_2 {
    UNKNOWN
}

/** A Firestore failure with its [code]. */
class i_2(message: String?, @JvmField val code: h_2, cause: Throwable?) : Exception(message, cause)
