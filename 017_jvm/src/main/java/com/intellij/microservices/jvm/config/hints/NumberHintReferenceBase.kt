package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.util.function.Function

/**
 * References of number values: a value resolves when, after the file format's sanitizer (found in the context), it
 * parses as the number type.
 */
abstract class NumberHintReferenceBase : HintReferenceProvider {
  protected abstract fun parse(text: String): Any?

  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> {
    // Without a sanitizer in the context, the text is parsed as it is written.
    val sanitizer = context.get(NUMBER_VALUE_SANITIZER_KEY)
    // Any parse exception makes the value invalid. A sanitizer that returns null falls back to the
    // raw text.
    return validValueReferences(element, textRanges) { text -> runCatching { parse(sanitizer?.apply(text) ?: text) }.getOrNull() != null }
  }

  companion object {
    /** How the file format writes numbers: turns a written value into Java number syntax. */
    @JvmField
    val NUMBER_VALUE_SANITIZER_KEY: Key<Function<String, String>> = Key.create("NUMBER_VALUE_SANITIZER")
  }
}
