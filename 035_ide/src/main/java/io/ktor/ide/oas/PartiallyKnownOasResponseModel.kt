package io.ktor.ide.oas

import com.intellij.microservices.oas.OasHeader
import com.intellij.microservices.oas.OasMediaTypeObject
import com.intellij.microservices.oas.OasResponse
import org.jetbrains.uast.UExpression

/**
 * A response whose status code may not be known where it is written: a StatusPages handler answers with the code the
 * handled exception carries, so such a response becomes one response per code found in the exception thrown.
 */
class PartiallyKnownOasResponse(
  var code: String?,
  val description: String,
  val content: Map<String, OasMediaTypeObject>,
  val headers: List<OasHeader> = emptyList(),
) {
  /**
   * The responses in the context of the thrown exception: the known code alone, else one per status code the
   * exception's construction shows; none when the code is unknown and there is no exception.
   */
  fun evaluateInContext(exceptionExpr: UExpression?): List<OasResponse> {
    // A known code ignores the exception entirely.
    code?.let { return listOf(OasResponse(it, description, content, headers)) }
    if (exceptionExpr == null) return emptyList()
    // Duplicate statuses are merged, so one code found twice gives one response. An empty
    // description takes the status phrase.
    return findStatusCodes(exceptionExpr).distinct().map { status ->
      OasResponse(status.code, description.ifEmpty { status.description }, content, headers)
    }
  }
}

/**
 * The responses of one respond call: one per status code (a single one of unknown code when none is given), each with
 * the response body under every content type, described by the call's comment or else by the status' phrase.
 */
fun combineRespondInfo(
  description: String,
  statusCodes: List<HttpStatusCode?>,
  contentTypes: List<String>,
  mediaType: OasMediaTypeObject,
  headers: List<OasHeader>,
): List<PartiallyKnownOasResponse> {
  // Every content type maps to the same media type object.
  val content = contentTypes.associateWith { mediaType }
  // No status codes still give one response, with a null code for evaluateInContext to resolve.
  return statusCodes.ifEmpty { listOf(null) }.map { status ->
    PartiallyKnownOasResponse(status?.code, description.ifEmpty { status?.description.orEmpty() }, content, headers.toList())
  }
}

/**
 * This response together with an earlier one of the same code and description: the content types of both, this
 * response's body winning for a content type both have, and the headers of both.
 */
fun OasResponse.combineRespond(other: OasResponse?): OasResponse {
  if (other == null) return this
  // Map plus lets this response's body win per content type. distinctBy keeps the first header of
  // a name, so the earlier response's header wins.
  return OasResponse(code, description, other.content + content, (other.headers + headers).distinctBy { it.name })
}
