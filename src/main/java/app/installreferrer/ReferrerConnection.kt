// Declared for the library residue in app.tasks.TaskRunner.
package app.installreferrer

/** The install referrer service connection of [owner]. */
class ReferrerConnection(@JvmField val owner: Any?)
