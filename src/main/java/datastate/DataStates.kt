// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): the states of a data store.
package datastate

// States of a data store: uninitialized, a loaded value, an error, or final. `version` orders values.
open class DataState(val version: Int)

class ValueState(val value: Any?, version: Int) : DataState(version)

class ErrorState(val error: Throwable, version: Int) : DataState(version)

class FinalState(version: Int) : DataState(version)

class UninitializedState private constructor() : DataState(0) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}

class TransformScope

interface DataTransform {
    fun transform(p1: TransformScope): Any?
}
