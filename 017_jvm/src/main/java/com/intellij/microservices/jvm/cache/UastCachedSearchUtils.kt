package com.intellij.microservices.jvm.cache

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.util.CachedValueProvider
import com.intellij.uast.UastModificationTracker

/**
 * Runs [SourceLibSearchProvider] searches with their results cached: the sources part until code or libraries
 * change, the libraries part until libraries change.
 */
object UastCachedSearchUtils {
  /**
   * Both parts are computed, libraries included, even when a caller would need only sources.
   */
  @JvmStatic
  fun <T, H : UserDataHolder> computeWithCache(holder: ScopedCacheValueHolder<H>, provider: SourceLibSearchProvider<List<T>, H>): List<T> =
    sourcesData(holder, provider) + libsData(holder, provider)

  /** Source results first; the library search runs only when the consumer iterates past them. */
  @JvmStatic
  fun <T> sequenceWithCache(project: Project, provider: SourceLibSearchProvider<List<T>, Project>): Sequence<T> {
    val holder = ScopedCacheValueHolders.asCacheValueHolder(project)
    // Nothing runs until iteration starts; stopping within the source results skips the library
    // search and its cache.
    return sequence {
      yieldAll(sourcesData(holder, provider))
      yieldAll(libsData(holder, provider))
    }
  }

  private fun <T, H : UserDataHolder> sourcesData(holder: ScopedCacheValueHolder<H>, provider: SourceLibSearchProvider<List<T>, H>): List<T> =
    holder.getCachedValue(provider.cacheKeys.sourcesKey) {
      // Source results go stale on UAST changes and on library changes.
      CachedValueProvider.Result.create(provider.search(holder.project, holder.holder, holder.sourceSearchScope),
                                        UastModificationTracker.getInstance(holder.project),
                                        JavaLibraryModificationTracker.getInstance(holder.project))
    }

  private fun <T, H : UserDataHolder> libsData(holder: ScopedCacheValueHolder<H>, provider: SourceLibSearchProvider<List<T>, H>): List<T> =
    holder.getCachedValue(provider.cacheKeys.libsKey) {
      // Library results are tracked only by library changes, so editing sources keeps them.
      CachedValueProvider.Result.create(provider.search(holder.project, holder.holder, holder.librarySearchScope),
                                        JavaLibraryModificationTracker.getInstance(holder.project))
    }
}
