// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): an atomic state and its helpers.
package stateflow

import java.util.concurrent.atomic.AtomicReference

class AtomicState(initial: Any?) {
    private val ref = AtomicReference(initial)

    fun current(): Any? = ref.get()

    fun compareAndSet(expected: Any?, value: Any?): Boolean = ref.compareAndSet(expected, value)
}

object StateFlows {
    @JvmStatic
    fun create(initial: Any?): AtomicState = AtomicState(initial)
}
