package com.intellij.microservices.jvm.cache

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider

/**
 * A holder of cached search results, with the scopes to search: project sources, libraries, and the
 * scope in which annotation classes are looked up.
 */
interface ScopedCacheValueHolder<T : UserDataHolder> {
  val project: Project
  val holder: T
  val sourceSearchScope: GlobalSearchScope
  val librarySearchScope: GlobalSearchScope
  val apiSearchScope: GlobalSearchScope

  /**
   * The value cached on holder under key, computed with provider when it is absent or out of date.
   */
  fun <V> getCachedValue(key: Key<CachedValue<V>>, provider: CachedValueProvider<V>): V
}
