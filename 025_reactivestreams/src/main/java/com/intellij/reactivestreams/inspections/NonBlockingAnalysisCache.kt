package com.intellij.reactivestreams.inspections

import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import java.util.concurrent.ConcurrentHashMap

/**
 * The scopes found for the elements of one method, looking up the chain (up) and down it (down); dropped when any code
 * changes.
 */
internal class NonBlockingAnalysisCache private constructor() {
  /**
   * Concurrent maps, as the analysis can reach the same method's cache from several threads.
   */
  private val upCache = ConcurrentHashMap<UElement, Scope>()
  private val downCache = ConcurrentHashMap<UElement, Scope>()

  fun getUpCache(element: UElement): Scope? = upCache[element]

  fun putUpCache(element: UElement, scope: Scope) {
    upCache[element] = scope
  }

  fun getDownCache(element: UElement): Scope? = downCache[element]

  fun putDownCache(element: UElement, scope: Scope) {
    downCache[element] = scope
  }

  companion object {
    /** The cache of the method; null for a method that is not in source code. */
    fun getCache(method: UMethod): NonBlockingAnalysisCache? {
      val psi = method.sourcePsi ?: return null
      // The cache is kept on the method's PSI and replaced after any PSI change in the project, so
      // no scope outlives an edit.
      return CachedValuesManager.getCachedValue(psi) {
        CachedValueProvider.Result.create(NonBlockingAnalysisCache(), PsiModificationTracker.getInstance(psi.project))
      }
    }
  }
}
