// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a deferred result and its future adapter.
package futures

import handlers.CompletionHandler

class DeferredResult {
    val handlers = ArrayList<CompletionHandler>()

    fun onCompletion(handler: CompletionHandler) {
        handlers.add(handler)
    }
}

class FutureAdapter(val result: DeferredResult)

interface FutureConverter {
    fun awaitResult(x: DeferredResult): Any
}
