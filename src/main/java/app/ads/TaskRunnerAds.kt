// Declared for the library residue in app.tasks.TaskRunner (Google Mobile Ads internals, not served here).
package app.ads

import android.content.Context
import android.os.RemoteException
import android.widget.FrameLayout
import app.adrequest.AdRequestHolder

/** The request of a banner. */
class AdmobAdRequest(@JvmField val request: Any?)

/** Loads ads for a request. */
interface AdLoaderClient {
    @Throws(RemoteException::class)
    fun zzg(request: Any?)
}

/** A native ad with its [loader]. */
class AdmobNativeAd(@JvmField val context: Context, @JvmField val loader: AdLoaderClient, @JvmField val request: AdRequestHolder?)

/** Loads banners into its view. */
interface BannerClient {
    fun loadAd(request: Any?)
}

/** A banner view with its [client]. */
class BannerView(context: Context, @JvmField val client: BannerClient) : FrameLayout(context)
