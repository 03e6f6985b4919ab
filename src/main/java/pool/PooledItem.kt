// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): an item of an object pool.
package pool

class PooledItem {
    var key: Any? = null
    var value: Any? = null
}
