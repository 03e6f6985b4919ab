package adcache

import adformats.LoadedAd

class AdCache {
    val loadedAds = HashMap<String, LoadedAd>()
}
