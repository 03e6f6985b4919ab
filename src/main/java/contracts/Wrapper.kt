// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a wrapper that unwraps to its object.
package contracts

interface Wrapper {
    fun unwrap(): Any?
}
