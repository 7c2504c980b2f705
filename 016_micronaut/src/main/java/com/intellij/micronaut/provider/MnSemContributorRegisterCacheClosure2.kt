/*
 * Wraps a PsiAnnotation into an MnCachePut model through one shared, stateless function object.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.cache.model.MnCachePut
import com.intellij.psi.PsiAnnotation

internal object MnSemContributorRegisterCacheClosure2 : (PsiAnnotation) -> MnCachePut {
  override fun invoke(psiAnnotation: PsiAnnotation): MnCachePut = MnCachePut(psiAnnotation)
}
