// Declared for the library residue in app.tasks.TaskRunner.
package app.listenable

/** A result that [get] waits for. */
interface ListenableResult {
    fun get(): Any?
}
