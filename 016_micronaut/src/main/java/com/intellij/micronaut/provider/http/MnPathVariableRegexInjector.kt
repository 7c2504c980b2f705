/*
 * Marks the regex parts of path variables in Micronaut URI strings for regex language injection,
 * extending the generic path variable injector. It acts only in projects with the micronaut-http
 * jar and only on string arguments of HTTP mapping, controller and websocket annotations. It also
 * skips `${...}` property placeholders and refuses constraint values that are plain numbers.
 */
package com.intellij.micronaut.provider.http

import com.intellij.micronaut.jam.http.MnHttpConstants
import com.intellij.micronaut.provider.http.MnHttpUtils.hasMicronautHttpApiJar
import com.intellij.microservices.jvm.pathvars.PathVariableRegexInjector
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.uExpression
import com.intellij.util.ProcessingContext
import com.intellij.util.text.PlaceholderTextRanges
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.getContainingUAnnotationEntry

class MnPathVariableRegexInjector : PathVariableRegexInjector() {
  override fun getPattern(): UExpressionPattern<*, *> = Holder.PATTERN

  /**
   * A range holding only digits with optional surrounding whitespace, e.g. " 10 ", makes this
   * return false; a value like "[0-9]+" returns true.
   */
  override fun validateRangeValue(rangeValue: StringBuilder): Boolean =
    !Holder.DIGITS_CONSTRAINT_REGEX.matches(rangeValue.toString())

  override fun isSupportedProject(project: Project): Boolean {
    return hasMicronautHttpApiJar(project)
  }

  override fun getIgnoredRanges(text: String): MutableCollection<TextRange> {
    // Text inside property placeholders such as `${app.prefix}` is excluded, so it is never read
    // as a path variable.
    return PlaceholderTextRanges.getPlaceholderRanges(text, "\${", "}")
  }

  private object Holder {
    val PATTERN =
      uExpression().with(object : PatternCondition<UExpression>("mnAnnotationParam") {
        override fun accepts(uElement: UExpression, context: ProcessingContext): Boolean {
          // Expressions outside an annotation argument never match; an unnamed argument counts as
          // the value parameter, as in @Get("/x").
          val (uAnnotation, uParamName) = getContainingUAnnotationEntry(uElement) ?: return false
          val paramName = uParamName ?: "value"
          val qualifiedName = uAnnotation.qualifiedName
          // HTTP verb annotations accept either value or uri, the listed mapping and websocket
          // annotations accept only value, and every other annotation is rejected.
          if (MnHttpConstants.MN_HTTP_MAPPING_METHODS.contains(qualifiedName)) {
            return paramName == "value" || paramName == "uri"
          }
          return when (qualifiedName) {
            "io.micronaut.http.annotation.UriMapping", "io.micronaut.http.annotation.HttpMethodMapping",
            "io.micronaut.http.annotation.Controller", "io.micronaut.websocket.annotation.ServerWebSocket",
            "io.micronaut.websocket.annotation.ClientWebSocket" -> paramName == "value"
            else -> false
          }
        }
      })

    /**
     * The pattern must match the whole string, so "10" and " 42 " match but "1a" does not.
     */
    val DIGITS_CONSTRAINT_REGEX = Regex("\\s*[0-9]+\\s*")
  }

}
