// Declared for the library residue in app.tasks.TaskRunner (ad signal collection).
package app.signals

/** The collected signals, or the [error] that stopped collection. */
class SignalsResult {
    @JvmField
    val signals = HashMap<String, Any?>()
    @JvmField
    var error: String? = null
}

interface SignalsCallback {
    fun onSignalsCollected(signals: String)

    fun onSignalsCollectionFailed(error: String)
}
