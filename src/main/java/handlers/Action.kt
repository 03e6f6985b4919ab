// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): an action to perform.
package handlers

interface Action {
    fun perform()
}
