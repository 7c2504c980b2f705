/*
 * Builds the OpenAPI request body for a Micronaut controller method, or returns null when it has
 * none. Only PUT, POST and PATCH are considered. The code first looks for one parameter that is
 * the whole body: an @Body with no value, or a lone parameter with no Micronaut HTTP annotation.
 * That parameter's schema is published under every consumed content type. Otherwise the remaining
 * body-bound parameters are folded into one object schema, and any @Part switches the fallback
 * content type to multipart/form-data. Content types come from the method first, then the
 * enclosing controller, and fall back to a default.
 */
package com.intellij.micronaut.oas.converters

import com.intellij.micronaut.jam.http.MnConsumes
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.binding.MnBody
import com.intellij.micronaut.jam.http.binding.MnPart
import com.intellij.microservices.jvm.oas.getDetailedOasSchema
import com.intellij.microservices.jvm.oas.isParameterHidden
import com.intellij.microservices.oas.OasProperty
import com.intellij.microservices.oas.OasRequestBody
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaFormat
import com.intellij.microservices.oas.OasSchemaType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTreeUtil
import java.util.Locale
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UParameterEx

private const val MULTIPART_FILE = "io.micronaut.http.multipart.CompletedFileUpload"
private const val MICRONAUT_HTTP_ANNOTATION = "io.micronaut.http.annotation"

/**
 * Supports several possible use cases:
 * 1. method has a param with @Body/@Part or not annotated params at all (could be 1+ parameters)
 * 2. method has parameters with @Part/@Body and some @Header
 */
internal fun getOasRequestBody(
  uMethod: UMethod,
  schemas: MutableMap<String, OasSchema>,
  method: String,
): OasRequestBody? {
  // The check ignores case, so "post" qualifies while GET or DELETE give no body.
  if (!isSuitableMethod(method)) {
    return null
  }
  // Hidden parameters are dropped before selection, so they can neither become the body nor stop a
  // method from counting as having one parameter.
  val uastParameters = uMethod.uastParameters.filterNot { isParameterHidden(it) }
  if (uastParameters.isEmpty()) return null

  val requestBodyParam = retrieveRequestBodyParam(uastParameters)
  if (requestBodyParam != null) {
    return getOasRequestBody(uMethod, requestBodyParam, schemas)
  }
  // Reached when no single parameter qualifies, for example with two unannotated parameters or
  // with @Part parameters.
  return tryToRetrieveRequestBodyWithProperties(uMethod, schemas)
}

private fun isSuitableMethod(method: String): Boolean =
  method.uppercase(Locale.ROOT) in listOf("PUT", "POST", "PATCH")

private fun retrieveRequestBodyParam(parameters: List<UParameter>): UParameter? {
  parameters.firstOrNull { uParam ->
    val psiParam = uParam.javaPsi as? PsiParameter
    // Only a valueless @Body means the whole body; @Body("name") binds a single field and is
    // handled by the property-based path.
    psiParam != null && MnBody.META.getJamElement(psiParam)?.let { it.value == null } == true
  }?.let { return it }

  val first = parameters.getOrNull(0) ?: return null
  // Examples: save(Dto d) gives d; save(@Header String h) gives null; save(String a, String b)
  // gives null.
  if (parameters.size == 1 && !hasMicronautHttpAnnotation(first)) {
    return first
  }
  return null
}

private fun getOasRequestBody(
  uMethod: UMethod,
  requestBodyParam: UParameter,
  schemas: MutableMap<String, OasSchema>,
): OasRequestBody? {
  val contentTypes: List<String> = getConsumeContentTypes(uMethod).ifEmpty { listOf("application/json") }
  // If the type yields no schema, the method is reported as having no request body at all.
  val oasSchema = requestBodyParam.type.getDetailedOasSchema(schemas) ?: return null
  val content = contentTypes.associateWith {
    oasSchema
  }

  // The body is required unless the parameter is nullable or Optional. If javaPsi is not a
  // PsiParameter, null is returned.
  return OasRequestBody(content, isRequired = !(isNullableOrOptional(requestBodyParam.javaPsi as? PsiParameter ?: return null)))
}

/**
 * Method-level types take precedence. The controller is consulted only when the method declares
 * none, so the two sets are never merged.
 */
private fun getConsumeContentTypes(uMethod: UMethod): List<String> =
  methodConsumeContentTypes(uMethod)
    .ifEmpty { controllerConsumeContentTypes(uMethod) }

private fun methodConsumeContentTypes(uMethod: UMethod): List<String> {
  val contentTypes = mutableListOf<String>()

  // Collects consumes and processes from the HTTP mapping, plus @Consumes on the method.
  // Duplicates are removed and first-seen order is kept.
  val mapping = getMethodMapping(uMethod.javaPsi)
  mapping?.consumes?.let { contentTypes.addAll(it) }
  mapping?.processes?.let { contentTypes.addAll(it) }

  MnConsumes.METHOD_META.getJamElement(uMethod.javaPsi)?.value?.let { contentTypes.addAll(it) }

  return contentTypes.distinct()
}

private fun controllerConsumeContentTypes(uMethod: UMethod): List<String> {
  // Uses the nearest enclosing class. A method outside any class contributes no types.
  val psiClass = PsiTreeUtil.getParentOfType(uMethod, PsiClass::class.java, true) ?: return emptyList()

  val contentTypes = mutableListOf<String>()

  MnController.META.getJamElement(psiClass)?.consumes?.let { contentTypes.addAll(it) }
  MnConsumes.CLASS_META.getJamElement(psiClass)?.value?.let { contentTypes.addAll(it) }

  return contentTypes.distinct()
}


/**
 * Example:
 * ```
 * @Post
 * public void testMethod(@Part("custom part name1") String part1,
 *                        @Body("custom part name2") String body1,
 *                        String param1,
 *                        String param2,
 *                        @Header("User-Agent") String userAgent
 * ```
 * In this example `userAgent` will be ignored
 */
private fun tryToRetrieveRequestBodyWithProperties(
  uMethod: UMethod,
  schemas: MutableMap<String, OasSchema>,
): OasRequestBody? {
  val requiredParams = mutableListOf<String>()
  // Applies only when neither the method nor the controller declares consumed types.
  var defaultContentType = "application/json"
  // Parameters that are not UParameterEx are skipped.
  val properties = uMethod.uastParameters.filterNot { isParameterHidden(it) }.filterIsInstance<UParameterEx>()
    .mapNotNull { uParameterEx ->
      val psiParameter = uParameterEx.javaPsi
      val part = MnPart.META.getJamElement(psiParameter)
      if (part != null) {
        defaultContentType = "multipart/form-data"
      }
      val mnBody = MnBody.META.getJamElement(psiParameter)
      if (part == null && mnBody == null && hasMicronautHttpAnnotation(uParameterEx)) {
        // bound by another Micronaut HTTP annotation, not a part of the body
        return@mapNotNull null
      }
      // The name is taken in this order: @Part value, then @Body value, then the parameter name.
      // For example, @Part("a") String p produces the property "a".
      val paramName = part?.value
                      ?: mnBody?.value
                      ?: uParameterEx.name
      if (!isNullableOrOptional(psiParameter)) {
        requiredParams.add(paramName)
      }
      val paramSchema = uParameterEx.type.getOasSchema(schemas)
      return@mapNotNull paramSchema?.let { OasProperty(paramName, it) }
    }

  // Null when every parameter was bound by another annotation or produced no schema.
  if (properties.isEmpty())
    return null

  val contentTypes = getConsumeContentTypes(uMethod).ifEmpty { listOf(defaultContentType) }

  val oasSchema = OasSchema(
    type = OasSchemaType.OBJECT,
    format = null,
    properties = properties,
    required = requiredParams,
  )
  val content = contentTypes.associateWith { oasSchema }

  // The body as a whole is not marked required. Per-field requiredness is carried in the object
  // schema's required list.
  return OasRequestBody(content, false)
}

private fun PsiType.getOasSchema(schemas: Map<String, OasSchema>): OasSchema? {
  // A completed file upload is described as a binary string instead of being resolved through the
  // detailed schema lookup.
  if (equalsToText(MULTIPART_FILE)) {
    return OasSchema(type = OasSchemaType.STRING, format = OasSchemaFormat.BINARY)
  }
  return this.getDetailedOasSchema(schemas)
}

/**
 * Annotations with no resolvable qualified name do not count.
 */
private fun hasMicronautHttpAnnotation(uParameter: UParameter): Boolean =
  uParameter.uAnnotations.any { it.qualifiedName?.startsWith(MICRONAUT_HTTP_ANNOTATION) == true }
