// Declared for the library residue in app.tasks.TaskRunner (kotlin.Result's companion under other names).
package app.outcome

class ResultWrapper

object ResultHolder {
    @JvmField
    val companion = ResultWrapper()
}
