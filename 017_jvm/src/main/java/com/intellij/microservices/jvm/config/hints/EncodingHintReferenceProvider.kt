package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.nio.charset.Charset

/** Values that must name a charset that this JVM supports. */
class EncodingHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? = if (runCatching { Charset.isSupported(value.trim()) }.getOrDefault(false)) element else null

        override fun getVariants(): Array<Any> = Charset.availableCharsets().keys.toTypedArray()
      }
    }.toTypedArray()
}
