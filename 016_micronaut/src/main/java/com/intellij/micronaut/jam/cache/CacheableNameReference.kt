package com.intellij.micronaut.jam.cache

import com.intellij.jam.JamStringAttributeElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult

/**
 * A reference from a cache name in a cache annotation to the other cache annotations that name the same cache.
 */
class CacheableNameReference(private val context: JamStringAttributeElement<String>, host: PsiLanguageInjectionHost) :
  PsiReferenceBase.Poly<PsiElement>(host, true) {
  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    // Without a literal name nothing resolves; otherwise every cache operation in the module
    // naming it is a target.
    val name = context.stringValue ?: return ResolveResult.EMPTY_ARRAY
    val annotations = findAllCacheable(element).filter { name in it.cacheNames }.map { it.annotation }
    return PsiElementResolveResult.createResults(annotations)
  }

  /**
   * Completion offers each cache name in the module once, even when several operations share it.
   */
  override fun getVariants(): Array<Any> = findAllCacheable(element).flatMap { it.cacheNames }.distinct().toTypedArray()
}
