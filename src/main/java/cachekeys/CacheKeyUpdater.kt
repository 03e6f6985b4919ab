// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a cache key updater of a digest.
package cachekeys

import java.security.MessageDigest

// Adds a cache key part (its key bytes and value) to a digest.
interface CacheKeyUpdater<T> {
    fun update(`object`: ByteArray, obj: T, digest: MessageDigest)
}
