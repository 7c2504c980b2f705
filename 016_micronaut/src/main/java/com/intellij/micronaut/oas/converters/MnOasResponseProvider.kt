/*
 * Builds the OpenAPI responses for a Micronaut controller method. The response content is the
 * return type's schema, listed under each produced content type. Those types are resolved from the
 * method, then the controller, then application/json. With neither an @Status value nor
 * Swagger-documented responses, the result is a single 200 OK carrying that content. Otherwise the
 * @Status response, if present, comes first, followed by the documented ones.
 */
package com.intellij.micronaut.oas.converters

import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnProduces
import com.intellij.micronaut.jam.http.binding.status.MnStatus
import com.intellij.microservices.jvm.oas.getDetailedOasSchema
import com.intellij.microservices.jvm.oas.getSwDocumentedResponses
import com.intellij.microservices.oas.OasMediaTypeObject
import com.intellij.microservices.oas.OasResponse
import com.intellij.microservices.oas.OasSchema
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.uast.UMethod

/**
 * A shared template that is copied with the computed content and never mutated.
 */
private val OK_RESPONSE_STATUS = OasResponse("200", "OK")

internal fun getOasResponses(uMethod: UMethod, schemas: MutableMap<String, OasSchema>): List<OasResponse> {
  val content = getContent(uMethod, schemas)

  val swResponses = uMethod.getSwDocumentedResponses(schemas)

  val mnStatus = MnStatus.META.getJamElement(uMethod.javaPsi)
  val statusValue = mnStatus?.statusValue
  if (statusValue == null && swResponses.isEmpty()) {
    return listOf(OK_RESPONSE_STATUS.copy(content = content))
  }
  // Only the @Status response carries the computed content. Documented responses are added as
  // getSwDocumentedResponses returns them.
  val mnMethodResponse = statusValue?.let { httpStatus ->
    OasResponse(httpStatus.code.toString(), httpStatus.reason, content)
  }
  // Example: @Status(CREATED) with two documented responses gives "201" followed by those two.
  return listOfNotNull(mnMethodResponse) + swResponses.toList()
}

private fun getContent(uMethod: UMethod, schemas: MutableMap<String, OasSchema>): Map<String, OasMediaTypeObject> {
  // With no return type or no schema, the content map is empty, so the response lists no media
  // types.
  val returnType = uMethod.returnType ?: return emptyMap()
  val oasSchema = returnType.getDetailedOasSchema(schemas) ?: return emptyMap()
  val schemaType = OasMediaTypeObject(oasSchema, emptyMap())
  val contentTypes = getProduceContentTypes(uMethod).ifEmpty { listOf("application/json") }
  return contentTypes.associateWith { schemaType }
}

/**
 * Method-level types take precedence. Controller types are used only when the method declares
 * none.
 */
private fun getProduceContentTypes(uMethod: UMethod): List<String> =
  methodProducesContentTypes(uMethod)
    .ifEmpty { controllerProducesContentTypes(uMethod) }

private fun methodProducesContentTypes(uMethod: UMethod): List<String> {
  val contentTypes = mutableListOf<String>()

  val mapping = getMethodMapping(uMethod.javaPsi)
  mapping?.produces?.let { contentTypes.addAll(it) }
  mapping?.processes?.let { contentTypes.addAll(it) }

  MnProduces.METHOD_META.getJamElement(uMethod.javaPsi)?.value?.let { contentTypes.addAll(it) }

  return contentTypes.distinct()
}

private fun controllerProducesContentTypes(uMethod: UMethod): List<String> {
  // Uses the nearest enclosing class. Without one, no controller types apply.
  val psiClass = PsiTreeUtil.getParentOfType(uMethod, PsiClass::class.java, true) ?: return emptyList()

  val contentTypes = mutableListOf<String>()

  MnController.META.getJamElement(psiClass)?.produces?.let { contentTypes.addAll(it) }
  MnProduces.CLASS_META.getJamElement(psiClass)?.value?.let { contentTypes.addAll(it) }

  return contentTypes.distinct()
}
