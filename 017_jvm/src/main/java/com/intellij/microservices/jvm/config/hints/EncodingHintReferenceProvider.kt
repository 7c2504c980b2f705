package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.nio.charset.Charset

/** Values that must name a charset that this JVM supports. */
class EncodingHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges, { Charset.availableCharsets().keys.toTypedArray() }) {
      // isSupported throws on an illegal charset name, and that counts as invalid. Aliases pass,
      // though completion lists only canonical names.
      runCatching { Charset.isSupported(it) }.getOrDefault(false)
    }
}
