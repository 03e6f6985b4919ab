// Declared for the library residue in app.ads.TaskCallbacks (Firestore's remote layer, not served here).
package H5

import y5.h_2
import y5.i_2

object r_2 {
    /** The Firestore exception for a call status. */
    @JvmStatic
    fun e(status: Any?): i_2 = i_2(status.toString(), h_2.UNKNOWN, null)
}
