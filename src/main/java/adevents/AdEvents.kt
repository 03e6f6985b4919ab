package adevents

interface AdLoadListener {
    fun onAdLoaded()
}

class AdRequest(val key: String)
