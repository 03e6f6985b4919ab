// Declared for the library residue in app.tasks.TaskRunner (an executor's task holder).
package app.tasks

/** Runs tasks, handing their throwables to [errorHandler]. */
class CallbackHolder(@JvmField val detectNetworkViolations: Boolean, @JvmField val errorHandler: ErrorHandler) {
    fun interface ErrorHandler {
        fun handle(throwable: Throwable)
    }
}
