/*
 * Finds JAM elements built on annotated classes or methods and caches each result in a
 * ScopedCacheValueHolder. Each query is split into a source-scope list and a library-scope list,
 * stored under the two keys of a CacheKeyPair. Both lists are computed lazily through
 * holder.getCachedValue and joined only when returned. Source lists depend on the source-change
 * tracker and the library tracker, while library lists depend only on the library tracker, so
 * editing project code does not force a library rescan.
 */
package com.intellij.microservices.jvm.cache

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamElement
import com.intellij.jam.JamService
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemService
import com.intellij.uast.UastModificationTracker
import com.intellij.util.containers.ContainerUtil

/**
 * Stateless helpers: every cached value lives in the holder passed in, never in this object.
 */
object JamCachedSearchUtils {

  /**
   * Returns library elements first, then source elements, as one combined list.
   */
  @JvmStatic
  fun <T : JamElement> findJamClassesWithLibsCache(holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>, meta: JamMemberMeta<in PsiClass, out T>, annotationName: String): List<T> {
    // The sources list also tracks library changes, because source classes can depend on library
    // code.
    val sourcesData = holder.getCachedValue(cacheKey.sourcesKey) {
      val elements = JamService.getJamService(holder.project).getJamClassElements(meta, annotationName, holder.sourceSearchScope)
      CachedValueProvider.Result.create(elements, UastModificationTracker.getInstance(holder.project),
                                        JavaLibraryModificationTracker.getInstance(holder.project))
    }
    val libsData = holder.getCachedValue(cacheKey.libsKey) {
      val elements = JamService.getJamService(holder.project).getJamClassElements(meta, annotationName, holder.librarySearchScope)
      CachedValueProvider.Result.create(elements, JavaLibraryModificationTracker.getInstance(holder.project))
    }
    // concat joins both lists as one list without re-running either search, with library entries
    // ahead of source entries.
    return ContainerUtil.concat(libsData, sourcesData)
  }

  /**
   * Unlike the class variant, yields project elements before library ones.
   */
  @JvmStatic
  fun <T : JamElement> sequenceJamMethodsWithLibsCache(
    holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
    meta: JamMemberMeta<in PsiMethod, out T>, annotationName: String
  ): Sequence<T> = sequence {
    // The sequence is lazy, so the library list is neither computed nor cached until a consumer
    // iterates past every project element.
    yieldAll(getProjectData(holder, cacheKey, meta, annotationName))
    yieldAll(getLibsData(holder, cacheKey, meta, annotationName))
  }

  /**
   * Same as the meta-based overload, but the elements are found by resolving the annotation class
   * and asking SemService for the given key.
   */
  @JvmStatic
  fun <T : JamElement> sequenceJamMethodsWithLibsCache(
    holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
    key: SemKey<out T>, annotationName: String
  ): Sequence<T> = sequence {
    yieldAll(getProjectDataByMethodKey(holder, cacheKey, key, annotationName))
    yieldAll(getLibsDataByMethodKey(holder, cacheKey, key, annotationName))
  }

  /**
   * The method-level counterpart of the sources half of findJamClassesWithLibsCache, with the same
   * trackers.
   */
  @JvmStatic
  private fun <T : JamElement> getProjectData(holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
                                              meta: JamMemberMeta<in PsiMethod, out T>, annotationName: String): List<T> {
    return holder.getCachedValue(cacheKey.sourcesKey) {
      val elements = JamService.getJamService(holder.project).getJamMethodElements(meta, annotationName, holder.sourceSearchScope)
      CachedValueProvider.Result.create(elements, UastModificationTracker.getInstance(holder.project),
                                        JavaLibraryModificationTracker.getInstance(holder.project))
    }
  }

  /**
   * The cached value depends on one tracker, the library tracker, so createSingleDependency is
   * enough.
   */
  @JvmStatic
  private fun <T : JamElement> getLibsData(holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
                                           meta: JamMemberMeta<in PsiMethod, out T>, annotationName: String): List<T> {
    return holder.getCachedValue(cacheKey.libsKey) {
      val elements = JamService.getJamService(holder.project).getJamMethodElements(meta, annotationName, holder.librarySearchScope)
      CachedValueProvider.Result.createSingleDependency(elements, JavaLibraryModificationTracker.getInstance(holder.project))
    }
  }

  @JvmStatic
  private fun <T : JamElement> getProjectDataByMethodKey(holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
                                                         key: SemKey<out T>, annotationName: String): List<T> {
    // MODIFICATION_COUNT is invalidated by any PSI change, a broader trigger than the UAST tracker
    // used by the meta-based lookups.
    return holder.getCachedValue(cacheKey.sourcesKey) {
      val elements = findAnnotatedMethodElements(holder, annotationName, key, holder.sourceSearchScope)
      CachedValueProvider.Result.create(elements, PsiModificationTracker.MODIFICATION_COUNT,
                                        JavaLibraryModificationTracker.getInstance(holder.project))
    }
  }

  @JvmStatic
  private fun <T : JamElement> getLibsDataByMethodKey(holder: ScopedCacheValueHolder<*>, cacheKey: CacheKeyPair<List<T>>,
                                              key: SemKey<out T>, annotationName: String): List<T> {
    return holder.getCachedValue(cacheKey.libsKey) {
      val elements = findAnnotatedMethodElements(holder, annotationName, key, holder.librarySearchScope)
      CachedValueProvider.Result.createSingleDependency(elements, JavaLibraryModificationTracker.getInstance(holder.project))
    }
  }

  /**
   * If the annotation class cannot be resolved, the result is an empty list rather than null.
   */
  @JvmStatic
  private fun <T : JamElement> findAnnotatedMethodElements(holder: ScopedCacheValueHolder<*>, annotationName: String,
                                                           key: SemKey<out T>, scope: GlobalSearchScope): List<T> {
    // The annotation class is looked up in apiSearchScope, but methods are searched only within
    // the given scope.
    return JavaPsiFacade.getInstance(holder.project).findClass(annotationName, holder.apiSearchScope)?.let { cls ->
      val service = SemService.getSemService(holder.project)
      val annotationNames = setOf(annotationName)
      // Each method may carry several matching annotations, and each annotation may map to several
      // SEM elements. For example, two matching methods that map to one and two elements give a
      // flattened list of three.
      AnnotatedElementsSearch.searchPsiMethods(cls, scope)
        .asSequence()
        .flatMap { psiMethod ->
          AnnotationUtil.findAnnotations(psiMethod, annotationNames)
            .asSequence()
            .flatMap { ann -> service.getSemElements(key, ann).asSequence() }
        }
        .toList()
    } ?: emptyList()
  }
}
