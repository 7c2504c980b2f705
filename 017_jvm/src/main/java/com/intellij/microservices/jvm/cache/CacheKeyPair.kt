package com.intellij.microservices.jvm.cache

import com.intellij.openapi.util.Key
import com.intellij.psi.util.CachedValue

/**
 * Two cache keys of one search: one for results in project sources, one for results in libraries.
 */
class CacheKeyPair<T>(name: String) {
  /**
   * Keys are named from the given name: "beans" gives "beans.sources" and "beans.libs".
   */
  val sourcesKey: Key<CachedValue<T>> = Key.create("$name.sources")
  val libsKey: Key<CachedValue<T>> = Key.create("$name.libs")
}
