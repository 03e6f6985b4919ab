// Declared for the library residue in app.tasks.TaskRunner.
package app.hooks

import app.measurement.EventInterceptor

/** An event interceptor set from outside. */
interface InterceptorHandle : EventInterceptor

/** Watches a pending value of [host]. */
class StateWatcher(@JvmField val host: Any?) {
    fun isActive(): Boolean = false

    fun isPending(): Boolean = false
}
