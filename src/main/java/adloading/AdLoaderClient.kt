// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): Google Mobile Ads' ad request builder.
package adloading

import android.os.Bundle
import wrapper.WrappedObject

// Builds ad requests for one ad context.
class AdLoaderClient(val adContext: Any?) {
    fun buildRequest(
        context: Any?, adSize: Any?, format: String, adUnit: Any?, info: Any?,
        count: Int, listener: Any?, extras: Bundle, options: Any?
    ): AdLoadRequest = AdLoadRequest(context, format, count, extras)
}

class AdLoadRequest(val context: Any?, val format: String, val count: Int, val extras: Bundle) {
    fun zzb(): WrappedObject = WrappedObject(this)
}
