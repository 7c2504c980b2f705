package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/** Values that must be `true` or `false` (in any case). */
class BooleanHintReferenceProvider : HintReferenceProvider {
  /**
   * `TRUE` and `False` resolve too, since the trimmed value is lower-cased. Completion offers the
   * lower-case forms only.
   */
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges, { VALUES.toTypedArray() }) { it.lowercase() in VALUES }

  private companion object {
    val VALUES = listOf("true", "false")
  }
}
