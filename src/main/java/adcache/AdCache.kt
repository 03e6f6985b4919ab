// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a cache of loaded ads by key.
package adcache

import adformats.LoadedAd

class AdCache {
    val loadedAds = HashMap<String, LoadedAd>()
}
