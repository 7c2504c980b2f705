package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.util.Locale

/** Values that must name an available locale, written `en_US` or `en-US`. */
class LocaleHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges, { LOCALES.toTypedArray() }) { it.replace('-', '_') in LOCALES }

  private companion object {
    /**
     * Built once, on first use. The root locale's empty name is dropped, so an empty value never
     * matches.
     */
    val LOCALES: Set<String> by lazy { Locale.getAvailableLocales().map { it.toString() }.filter { it.isNotEmpty() }.toSet() }
  }
}
