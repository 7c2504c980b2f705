package com.intellij.micronaut.config.hints

import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
import com.intellij.microservices.jvm.config.hints.validValueReferences
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.time.Duration

/**
 * Values of durations as Micronaut reads them: a number of milliseconds, a number with a unit (`10s`, `5m`, `2h`,
 * `1d`, `100ms`, `10ns`), or an ISO-8601 duration (`PT10S`).
 */
class MnDurationHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges) { isDuration(it) }

  companion object {
    /**
     * Whole numbers only, whitespace allowed before the unit, case ignored: "10 S" and "100MS"
     * match.
     */
    private val WITH_UNIT = Regex("(\\d+)\\s*(ns|ms|s|m|h|d)", RegexOption.IGNORE_CASE)

    /** Whether Micronaut reads the text as a duration. */
    @JvmStatic
    fun isDuration(text: String): Boolean {
      // Needed because all{} is true for an empty string.
      if (text.isEmpty()) return false
      // Plain digits are milliseconds.
      if (text.all { it.isDigit() }) return true
      if (WITH_UNIT.matches(text)) return true
      // Duration.parse throws on other text, which counts as false.
      return runCatching { Duration.parse(text) }.isSuccess
    }
  }
}
