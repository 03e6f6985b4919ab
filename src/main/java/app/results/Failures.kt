// Declared for the library residue in app.tasks.TaskRunner.
package app.results

object Failures {
    /** The failed result a continuation is resumed with. */
    @JvmStatic
    fun create(exception: Throwable): Any = Result.failure<Any?>(exception)
}
