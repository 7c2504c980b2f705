package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/** Values that must be `true` or `false` (in any case). */
class BooleanHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? = if (value.trim().lowercase() in VALUES) element else null

        override fun getVariants(): Array<Any> = VALUES.toTypedArray()
      }
    }.toTypedArray()

  private companion object {
    val VALUES = listOf("true", "false")
  }
}
