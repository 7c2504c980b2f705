package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/**
 * A reference to one config value: it resolves (to the value itself, or to what the value names) only when the value
 * is valid for its key, so an invalid value shows as unresolved.
 */
abstract class HintReferenceBase(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement? = doResolve()

  protected abstract fun doResolve(): PsiElement?
}
