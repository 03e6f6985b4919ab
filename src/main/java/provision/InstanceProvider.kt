// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): an instance provider.
package provision

interface InstanceProvider<T> {
    fun get(): T
}
