package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/**
 * Values that must be one of a fixed list (compared in or out of case); with [soft] references another value is
 * not reported. An empty value resolves to [defaultValue] when one is given.
 */
class StaticValuesHintReferenceProvider(
  private val caseSensitive: Boolean,
  private val soft: Boolean,
  private val defaultValue: String?,
  vararg values: String,
) : HintReferenceProvider {
  /**
   * Duplicates are dropped, so completion shows each value once.
   */
  private val values: List<String> = values.distinct()

  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? {
          // An empty value is checked as defaultValue instead. Without a default it stays
          // unresolved.
          val text = value.trim().ifEmpty { defaultValue ?: return null }
          return if (values.any { it.equals(text, ignoreCase = !caseSensitive) }) element else null
        }

        // A soft reference is not reported when it stays unresolved.
        override fun isSoft(): Boolean = soft

        override fun getVariants(): Array<Any> = values.toTypedArray()
      }
    }.toTypedArray()
}
