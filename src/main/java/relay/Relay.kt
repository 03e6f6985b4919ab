package relay

import events.EventHandler

class AttributesBuilder {
    val attributes = HashMap<String, Any?>()
}

class DelegatingHost(private val delegate: EventHandler) {
    fun getDelegate(): EventHandler = delegate
}
