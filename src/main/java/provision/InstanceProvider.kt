package provision

interface InstanceProvider<T> {
    fun get(): T
}
