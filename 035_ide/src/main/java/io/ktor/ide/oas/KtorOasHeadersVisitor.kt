package io.ktor.ide.oas

import com.intellij.microservices.jvm.oas.getOasSchemaForPsiType
import com.intellij.microservices.oas.OasHeader
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaType
import io.ktor.ide.isEqualTo
import io.ktor.ide.isOneOfHttpMethods
import org.jetbrains.uast.UCallExpression

/**
 * Collects the response headers that a route's handler sets (`call.response.header(name, value)` or
 * `call.response.headers.append(name, value)`), so that its responses declare them.
 */
internal class KtorOasHeadersVisitor {
  /**
   * Insertion order is kept. Setting a name again keeps its first position and takes the last
   * schema.
   */
  private val headers = linkedMapOf<String, OasHeader>()

  /** The headers set so far in the route being visited. */
  val declaredHeaders: List<OasHeader>
    get() = headers.values.toList()

  fun visitHeaderCall(node: UCallExpression, knownSchemas: MutableMap<String, OasSchema>) {
    if (!isHeaderSetter(node)) return
    // The name must evaluate to a constant string; any other call is skipped.
    val name = node.getArgumentForParameter(0)?.evaluate() as? String ?: return
    val valueType = node.getArgumentForParameter(1)?.getExpressionType()
    // Schemas generated for the value's type join knownSchemas. An unknown type becomes a string
    // schema.
    val schema = valueType?.getOasSchemaForPsiType(true)?.let { (schema, generatedSchemas) ->
      knownSchemas.putAll(generatedSchemas)
      schema
    } ?: OasSchema(OasSchemaType.STRING)
    headers[name] = OasHeader(name, schema)
  }

  /** Leaving a route forgets its headers, so that the next route starts with none. */
  fun finishVisitRouteCall(node: UCallExpression) {
    // Only HTTP method route calls clear the headers; other calls that enclose them keep what was
    // collected.
    if (isOneOfHttpMethods(node)) headers.clear()
  }

  private fun isHeaderSetter(node: UCallExpression): Boolean = when (node.methodName) {
    "header" -> RESPONSE_CLASSES.any { node.receiverType.isEqualTo(it) }
    "append" -> HEADERS_CLASSES.any { node.receiverType.isEqualTo(it) }
    else -> false
  }

  private companion object {
    /**
     * Each class is listed under both its current and its older package.
     */
    val RESPONSE_CLASSES = listOf("io.ktor.server.response.ApplicationResponse", "io.ktor.response.ApplicationResponse")
    val HEADERS_CLASSES = listOf("io.ktor.server.response.ResponseHeaders", "io.ktor.response.ResponseHeaders")
  }
}
