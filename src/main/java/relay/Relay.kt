// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): an attributes builder and a delegating host.
package relay

import events.EventHandler

class AttributesBuilder {
    val attributes = HashMap<String, Any?>()
}

class DelegatingHost(private val delegate: EventHandler) {
    fun getDelegate(): EventHandler = delegate
}
