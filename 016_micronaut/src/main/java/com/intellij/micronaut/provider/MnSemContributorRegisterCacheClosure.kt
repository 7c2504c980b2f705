/*
 * Wraps a PsiAnnotation into an MnCacheable model through one shared, stateless function object.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.cache.model.MnCacheable
import com.intellij.psi.PsiAnnotation

internal object MnSemContributorRegisterCacheClosure : (PsiAnnotation) -> MnCacheable {
  override fun invoke(psiAnnotation: PsiAnnotation): MnCacheable = MnCacheable(psiAnnotation)
}
