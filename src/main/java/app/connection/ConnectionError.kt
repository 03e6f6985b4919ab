// Declared for the library residue in app.tasks.TaskRunner.
package app.connection

/** Why a service connection was lost. */
class ConnectionError(@JvmField val errorCode: Int)
