package app.ads

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine DeferredAdLaunch starts: restores the purchases of the account. [fromUser] is true
 * for the restore button (the result is shown) and false for the silent check at start.
 */
class AdLaunchCoroutine(private val fromUser: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            scope.restorePurchases(fromUser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
