package app.galberio.util

import kotlinx.coroutines.CoroutineScope

// Runs the given suspend action; the scope itself is not passed on.
internal suspend fun DelayedSuspendActionRunner(scope: CoroutineScope, block: suspend () -> Unit){
    // The action runs in the caller's coroutine, and its exceptions reach the caller.
    block()
}
