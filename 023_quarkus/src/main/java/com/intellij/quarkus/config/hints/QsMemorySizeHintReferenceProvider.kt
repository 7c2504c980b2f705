package com.intellij.quarkus.config.hints

import com.intellij.microservices.jvm.config.hints.HintReferenceBase
import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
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
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? = if (MEMORY_SIZE.matches(value.trim())) element else null
      }
    }.toTypedArray()

  companion object {
    private val MEMORY_SIZE = Regex("\\d+[KMGTPE]?", RegexOption.IGNORE_CASE)
  }
}
