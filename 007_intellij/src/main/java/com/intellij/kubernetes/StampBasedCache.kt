/*
 * Memoizes computed values in a Caffeine cache keyed by a tag plus a freshness stamp, so a new
 * stamp for the same key forces recomputation.
 */
package com.intellij.kubernetes

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.Caffeine
import java.time.Duration

@Suppress("UnstableApiUsage")
internal class StampBasedCache<K, V>(
  private val stampCalculator: (K) -> Long,
  private val valueCalculator: (K) -> V,
  private val tagCalculator: (K) -> String = { key -> key.toString() },
  maximumSize: Long? = 100,
  expireDuration: Duration? = Duration.ofMinutes(1)) {

  // Entries with outdated stamps are never looked up again and stay until size or expiry eviction
  // removes them.
  private data class KeyData(val tag: String, val stamp: Long)

  private val cache: Cache<KeyData, V>

  init {
    val builder = Caffeine.newBuilder()
    expireDuration?.let {
      builder.expireAfterAccess(it)
    }
    maximumSize?.let {
      builder.maximumSize(maximumSize)
    }
    cache = builder.softValues().build()
  }

  operator fun get(key: K): V {
    val stamp = stampCalculator(key)
    val tag = tagCalculator(key)
    val data = KeyData(tag, stamp)
    // Computes and stores the value on a miss. The !! throws if valueCalculator yields null.
    return cache.get(data, { valueCalculator(key) })!!
  }
}
