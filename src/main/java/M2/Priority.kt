// Declared for the library residue in app.ads.TaskCallbacks (datatransport, not served here).
package M2

/** Event priority, stored by its ordinal. */
enum class a_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    companion object {
        @JvmStatic
        fun b(value: Int): a_2 = entries[value]
    }
}
