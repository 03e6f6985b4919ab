package pool

class PooledItem {
    var key: Any? = null
    var value: Any? = null
}
