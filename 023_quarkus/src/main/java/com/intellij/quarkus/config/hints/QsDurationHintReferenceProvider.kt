package com.intellij.quarkus.config.hints

import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
import com.intellij.microservices.jvm.config.hints.validValueReferences
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import java.time.Duration
import java.time.format.DateTimeParseException

/**
 * Duration values as Quarkus reads them: a number of seconds (`10`), a number with a unit (`500ms`, `10s`,
 * `15m`, `2h`, `1d`) or an ISO-8601 duration (`PT1M`). An invalid value does not resolve.
 */
class QsDurationHintReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    validValueReferences(element, textRanges) { isDuration(it) }

  companion object {
    /**
     * An optional leading minus; units match in any case, so 10S and 10s both pass.
     */
    private val SIMPLE_DURATION = Regex("-?\\d+(ms|s|m|h|d)?", RegexOption.IGNORE_CASE)

    fun isDuration(text: String): Boolean {
      if (SIMPLE_DURATION.matches(text)) return true
      // Text without a leading P gets PT, so a time-only form such as 1h30m parses; Duration.parse
      // accepts lower-case letters.
      val iso = if (text.startsWith("P", ignoreCase = true)) text else "PT$text"
      return try {
        Duration.parse(iso)
        true
      }
      catch (e: DateTimeParseException) {
        false
      }
    }
  }
}
