package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase

/**
 * A reference to one config value: it resolves (to the value itself, or to what the value names) only when the value
 * is valid for its key, so an invalid value shows as unresolved.
 */
abstract class HintReferenceBase(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range) {
  /**
   * Nothing is cached, so each resolve runs the check again.
   */
  override fun resolve(): PsiElement? = doResolve()

  protected abstract fun doResolve(): PsiElement?
}

/**
 * One reference for each range of the value: it resolves to the value itself when [isValid] accepts the range's
 * trimmed text, and offers [variants] in completion.
 */
fun validValueReferences(element: PsiElement, textRanges: List<TextRange>, variants: () -> Array<Any> = { emptyArray() },
                         isValid: (String) -> Boolean): Array<PsiReference> =
  textRanges.map { range ->
    object : HintReferenceBase(element, range) {
      // Resolving to the element itself marks the value valid without a separate target. Spaces
      // around the value do not matter.
      override fun doResolve(): PsiElement? = if (isValid(value.trim())) element else null

      override fun getVariants(): Array<Any> = variants()
    }
  }.toTypedArray()
