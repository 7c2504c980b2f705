package com.intellij.microservices.jvm.pathvars

import com.intellij.lang.injection.MultiHostInjector
import com.intellij.lang.injection.MultiHostRegistrar
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import org.intellij.lang.regexp.RegExpLanguage
import org.jetbrains.uast.toUElement

/**
 * Injects the regular expression language into the constraints of path variables in mapping paths, such as
 * `[0-9]+` in `/books/{id:[0-9]+}`.
 */
abstract class PathVariableRegexInjector : MultiHostInjector {
  /** The strings that hold mapping paths. */
  abstract fun getPattern(): UExpressionPattern<*, *>

  /** Whether the text of a constraint is a regular expression. */
  open fun validateRangeValue(rangeValue: StringBuilder): Boolean = true

  abstract fun isSupportedProject(project: Project): Boolean

  /** Ranges of the text, such as placeholders, that hold no path variables. */
  open fun getIgnoredRanges(text: String): MutableCollection<TextRange> = mutableListOf()

  override fun getLanguagesToInject(registrar: MultiHostRegistrar, context: PsiElement) {
    val host = context as? PsiLanguageInjectionHost ?: return
    if (!isSupportedProject(context.project)) return
    val expression = context.toUElement() ?: return
    if (!getPattern().accepts(expression)) return
    val valueRange = ElementManipulators.getValueTextRange(context)
    // Ranges are found in the unquoted text and then shifted into host coordinates.
    for (range in findRegexRanges(valueRange.substring(context.text))) {
      registrar.startInjecting(RegExpLanguage.INSTANCE)
        .addPlace(null, null, host, range.shiftRight(valueRange.startOffset))
        .doneInjecting()
    }
  }

  override fun elementsToInjectIn(): List<Class<out PsiElement>> = listOf(PsiLanguageInjectionHost::class.java)

  /** The ranges of the constraints (after ':' in a `{name:regex}` variable) in a path, braces inside them balanced. */
  fun findRegexRanges(text: String): List<TextRange> {
    val ignored = getIgnoredRanges(text)
    val result = ArrayList<TextRange>()
    var index = 0
    while (index < text.length) {
      val open = text.indexOf('{', index)
      if (open < 0) break
      // A brace inside an ignored range opens no variable; scanning resumes just after it.
      if (ignored.any { it.contains(open) }) {
        index = open + 1
        continue
      }
      // Counting depth keeps regex braces inside the variable: in {id:[0-9]{2}}, close is the last
      // brace, not the one after 2.
      var depth = 0
      var close = -1
      for (i in open until text.length) {
        if (text[i] == '{') depth++ else if (text[i] == '}' && --depth == 0) { close = i; break }
      }
      // An unbalanced brace ends the scan, so no later variable gets a range.
      if (close < 0) break
      // The first colon after the brace must lie before close; a variable without one gives no
      // range.
      val colon = text.indexOf(':', open)
      if (colon in open + 1 until close) {
        // For /b/{id:[0-9]+}, colon is 6 and close is 13, so the range is 7 until 13, without the
        // closing brace.
        val range = TextRange(colon + 1, close)
        // An empty constraint, as in {id:}, is skipped, as is text that validateRangeValue
        // rejects.
        if (!range.isEmpty && validateRangeValue(StringBuilder(range.substring(text)))) result.add(range)
      }
      index = close + 1
    }
    return result
  }
}
