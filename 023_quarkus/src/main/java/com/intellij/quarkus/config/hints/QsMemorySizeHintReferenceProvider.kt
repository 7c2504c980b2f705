package com.intellij.quarkus.config.hints

import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
import com.intellij.microservices.jvm.config.hints.validValueReferences
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/**
 * Memory size values as Quarkus reads them: a number of bytes with an optional unit of K, M, G, T, P or E
 * (`512`, `64K`, `10M`, `2g`). An invalid value does not resolve.
 */
class QsMemorySizeHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges) { MEMORY_SIZE.matches(it) }

  companion object {
    /**
     * Whole numbers only: no sign, no fraction, no space before the unit, and a trailing B as in
     * 10MB does not match.
     */
    private val MEMORY_SIZE = Regex("\\d+[KMGTPE]?", RegexOption.IGNORE_CASE)
  }
}
