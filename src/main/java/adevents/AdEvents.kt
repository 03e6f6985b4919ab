// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): an ad load listener and request key.
package adevents

interface AdLoadListener {
    fun onAdLoaded()
}

class AdRequest(val key: String)
