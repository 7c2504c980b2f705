package com.intellij.microservices.jvm.cache

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.Key
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker

/**
 * A search over a module, split into its sources, its test sources and its libraries, each part cached apart.
 */
class SourceTestLibSearcher<T>(name: String, private val search: (Module, GlobalSearchScope) -> List<T>) {
  private val sourcesKey: Key<CachedValue<List<T>>> = Key.create("$name.sources")
  private val testsKey: Key<CachedValue<List<T>>> = Key.create("$name.tests")
  private val libsKey: Key<CachedValue<List<T>>> = Key.create("$name.libs")

  /** The module's source results, then its test results if [fromTests], then its library results if [fromLibraries]. */
  fun iterable(module: Module, fromTests: Boolean, fromLibraries: Boolean): Iterable<T> {
    // Copied into a new list, so appending test and library results leaves the cached source list
    // as it was.
    val result = ArrayList(cached(module, sourcesKey, false) { module.getModuleScope(false) })
    if (fromTests) result += cached(module, testsKey, false) { GlobalSearchScope.moduleTestsWithDependentsScope(module) }
    // The libraries the module sees, cut to project libraries, so module sources are not searched
    // again.
    if (fromLibraries) result += cached(module, libsKey, true) { GlobalSearchScope.moduleWithLibrariesScope(module).intersectWith(
      com.intellij.psi.search.ProjectScope.getLibrariesScope(module.project)) }
    return result
  }

  /**
   * Each key caches on the module, so modules keep separate results.
   */
  private fun cached(module: Module, key: Key<CachedValue<List<T>>>, libraries: Boolean, scope: () -> GlobalSearchScope): List<T> =
    CachedValuesManager.getManager(module.project).getCachedValue(module, key, {
      val data = search(module, scope())
      // Library results go stale only when libraries change; source and test results also go stale
      // on any UAST change.
      if (libraries) CachedValueProvider.Result.create(data, JavaLibraryModificationTracker.getInstance(module.project))
      else CachedValueProvider.Result.create(data, UastModificationTracker.getInstance(module.project),
                                             JavaLibraryModificationTracker.getInstance(module.project))
    }, false)
}
