package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/**
 * Gives the references of a config value by what the value must be: one reference for each range of the value.
 */
fun interface HintReferenceProvider {
  /**
   * The ranges are within the element. The providers shown return one reference per range, in
   * order.
   */
  fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference>
}
