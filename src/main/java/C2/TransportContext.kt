// Declared for the library residue in app.ads.TaskCallbacks (datatransport, not served here).
package C2

import M2.a_2

/** A transport context: backend name, priority and extras. */
class j_2(@JvmField val backendName: String?, @JvmField val priority: a_2?, @JvmField val extras: ByteArray?) {
    class Builder {
        @JvmField
        var a: String? = null
        @JvmField
        var c: a_2? = null
        @JvmField
        var b_2: ByteArray? = null

        fun N(backendName: String?) {
            a = backendName
        }

        fun g(): j_2 = j_2(a, c, b_2)
    }

    companion object {
        @JvmStatic
        fun a(): Builder = Builder()
    }
}
