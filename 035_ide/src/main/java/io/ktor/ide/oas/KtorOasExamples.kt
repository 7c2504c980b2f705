package io.ktor.ide.oas

import com.intellij.microservices.oas.OasExample
import com.intellij.microservices.oas.OasNullValue
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.uast.UExpression

/**
 * The example value of a response body, worked out from the code that builds it; none when the code gives no value.
 */
fun getExample(expression: UExpression): Map<String, OasExample> {
  val value = (expression.sourcePsi as? KtElement)?.accept(ExamplesVisitor, emptyMap()) ?: return emptyMap()
  // Code that yields null gives no example at all, the same as code whose value is unknown.
  if (value == OasNullValue) return emptyMap()
  return mapOf("example" to OasExample(null, null, value))
}
