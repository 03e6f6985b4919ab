package cachekeys

import java.security.MessageDigest

// Adds a cache key part (its key bytes and value) to a digest.
interface CacheKeyUpdater<T> {
    fun update(`object`: ByteArray, obj: T, digest: MessageDigest)
}
