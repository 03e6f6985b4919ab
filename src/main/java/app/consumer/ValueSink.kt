// Declared for the library residue in app.tasks.TaskRunner.
package app.consumer

/** Takes a value. */
interface ValueSink {
    fun accept(value: Any?)
}
