/*
 * Wraps a PsiAnnotation into an MnCacheInvalidate model through one shared function object that
 * holds no state.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.cache.model.MnCacheInvalidate
import com.intellij.psi.PsiAnnotation

internal object MnSemContributorRegisterCacheClosure3 : (PsiAnnotation) -> MnCacheInvalidate {
  override fun invoke(psiAnnotation: PsiAnnotation): MnCacheInvalidate = MnCacheInvalidate(psiAnnotation)
}
