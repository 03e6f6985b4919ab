// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a deferred value and its host.
package deferred

interface DeferredFactory {
    fun create(host: DeferredHost): Any
}

class DeferredHost {
    val handlers = ArrayList<Any>()

    fun addHandler(handler: Any) {
        handlers.add(handler)
    }
}

class DeferredValue(val host: DeferredHost)
