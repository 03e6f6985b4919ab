// Declared for the library residue in app.tasks.TaskRunner.
package app.jobs

/** A job service and the [handler] that finishes its jobs. */
class JobServiceHolder(@JvmField val handler: Any?)
