// Declared for the library residue in app.tasks.TaskRunner (Google Mobile Ads request building).
package app.adrequest

import android.content.Context

/** The request a native ad is loaded with. */
class AdRequestHolder(@JvmField val request: Any?)

object AdRequestFactory {
    /** The parcel the ad loader takes for [holder]. */
    @JvmStatic
    fun build(context: Context, holder: AdRequestHolder): Any? = holder.request
}
