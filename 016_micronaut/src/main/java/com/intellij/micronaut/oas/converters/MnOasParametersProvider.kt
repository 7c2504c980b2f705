/*
 * Turns the parameters of a Micronaut controller method into OpenAPI parameter entries.
 * getOasParameters drops hidden parameters, then builds path-variable entries from the URL path
 * segments, query entries from the URL's query list, header entries from header-annotated
 * parameters, and cookie entries from cookie-annotated parameters of the method. Every entry
 * passes through buildParam. There, a Swagger parameter annotation can override the name,
 * requiredness, description, deprecation and style. buildParam also attaches a schema that carries
 * the Micronaut annotation's default value and the parameter's nullability.
 */
package com.intellij.micronaut.oas.converters

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.micronaut.jam.http.binding.MnCookieValue
import com.intellij.micronaut.jam.http.binding.MnHeader
import com.intellij.micronaut.jam.http.binding.MnPathVariable
import com.intellij.micronaut.jam.http.binding.MnQueryValue
import com.intellij.microservices.jvm.oas.getDetailedOasSchema
import com.intellij.microservices.jvm.oas.isParameterHidden
import com.intellij.microservices.jvm.oas.v3.SwParameter
import com.intellij.microservices.oas.OasParameter
import com.intellij.microservices.oas.OasParameterIn
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.url.UrlPath.PathSegment
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.CommonClassNames
import com.intellij.psi.PsiParameter
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.util.SmartList
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UParameterEx

/**
 * These two annotation names are checked by isNullableOrOptional; either one makes query, header
 * and cookie parameters not required by default.
 */
private const val JAVAX_ANNOTATION_NULLABLE = "javax.annotation.Nullable"
private const val JAKARTA_ANNOTATION_NULLABLE = "jakarta.annotation.Nullable"

/**
 * Collects path, query, header and cookie parameters of the method.
 * Requiredness of non-path parameters defaults to the optionality calculated from java.
 */
fun getOasParameters(urlTargetInfo: UrlTargetInfo,
                     uMethod: UMethod,
                     schemas: Map<String, OasSchema>): List<OasParameter> {
  val params = SmartList<OasParameter>()

  // Only UParameterEx entries are kept, because matching and JAM lookups below go through their
  // javaPsi.
  val uParameters = uMethod.uastParameters.filterIsInstance<UParameterEx>().filterNot { isParameterHidden(it) }

  // The order of these calls fixes the output order: path, query, header, then cookie parameters.
  params.addAll(buildOasPathVariableParams(urlTargetInfo, uParameters, schemas))
  params.addAll(buildOasQueryParams(urlTargetInfo, uParameters, schemas))
  params.addAll(buildOasHeaderParams(uParameters, schemas))
  params.addAll(buildOasCookieParams(uMethod, schemas))

  return params
}

private fun buildOasPathVariableParams(urlTargetInfo: UrlTargetInfo, uParameters: List<UParameterEx>, schemas: Map<String, OasSchema>): List<OasParameter> {
  val pathParams = SmartList<OasParameter>()
  // A variable with no name is skipped, and so is a variable with no matching method parameter;
  // only the first matching parameter is used.
  processUrlPathSegments(urlTargetInfo.path.segments) { pathVariable ->
    val variableName = pathVariable.variableName ?: return@processUrlPathSegments
    val matchedParameter = uParameters.firstOrNull { parameter ->
      correspondsToPathVariable(variableName, parameter)
    }
    if (matchedParameter != null) {
      val pathParam = OasParameter.Builder(variableName, OasParameterIn.PATH)
      // Path parameters are passed as required regardless of nullability; only a Swagger
      // annotation in buildParam can change that.
      pathParams.add(buildParam(matchedParameter, pathParam, schemas, true))
    }
  }
  return pathParams
}

private fun correspondsToPathVariable(variableName: String, parameter: UParameterEx): Boolean {
  // Without @PathVariable the Java parameter name must equal the variable name; with it, either
  // its value or its name attribute may match, so {id} matches a parameter itemId annotated
  // @PathVariable("id").
  val mnPathVariable = MnPathVariable.META.getJamElement(parameter.javaPsi) ?: return variableName == parameter.name

  return mnPathVariable.value == variableName || mnPathVariable.name == variableName
}

private fun buildOasQueryParams(urlTargetInfo: UrlTargetInfo, uParameters: List<UParameterEx>, schemas: Map<String, OasSchema>): List<OasParameter> =
  urlTargetInfo.queryParameters.mapNotNull { urlQueryParameter ->
    val matchedParameter = uParameters.firstOrNull { parameter ->
      val psiParameter = parameter.javaPsi as? PsiParameter ?: return@firstOrNull false
      // A parameter without @QueryValue never matches a query parameter, even when the names are
      // equal.
      val mnQueryValue = MnQueryValue.META.getJamElement(psiParameter) ?: return@firstOrNull false
      urlQueryParameter.name == parameter.name || mnQueryValue.value == urlQueryParameter.name
    } ?: return@mapNotNull null

    val queryParam = OasParameter.Builder(urlQueryParameter.name, OasParameterIn.QUERY)
    // Query parameters with no matching method parameter return null above and are dropped by
    // mapNotNull.
    buildParam(matchedParameter, queryParam, schemas, !isNullableOrOptional(matchedParameter.javaPsi))
  }

private fun buildOasHeaderParams(uParameters: List<UParameterEx>, schemas: Map<String, OasSchema>): List<OasParameter> {
  val headerParams = SmartList<OasParameter>()
  for (uParamEx in uParameters) {
    val javaPsi = uParamEx.javaPsi
    val mnHeader = MnHeader.META.getJamElement(javaPsi) ?: continue

    // The header name comes from the annotation value and falls back to the Java parameter name;
    // an empty result produces no entry.
    val parameterName = mnHeader.value ?: uParamEx.name
    if (parameterName.isEmpty()) continue
    val headerParam = OasParameter.Builder(parameterName, OasParameterIn.HEADER)
    headerParams.add(buildParam(uParamEx, headerParam, schemas, !isNullableOrOptional(uParamEx.javaPsi)))
  }
  return headerParams
}

private fun processUrlPathSegments(segments: List<PathSegment>,
                                   pathVariableProcessor: (PathSegment.Variable) -> Unit) {
  for (segment in segments) {
    if (segment is PathSegment.Variable) {
      pathVariableProcessor(segment)
    }
    else if (segment is PathSegment.Composite) {
      // Composite segments are walked recursively, so variables nested inside them are reported as
      // well.
      processUrlPathSegments(segment.segments, pathVariableProcessor)
    }
  }
}

private fun getSchemaDefaultValue(parameter: UParameter): String? {
  val psi = parameter.javaPsi as? PsiParameter ?: return null
  // The first annotation present, in this order, decides which JAM element supplies the default
  // value; with none of them the default is null.
  return when {
    psi.isAnnotated("io.micronaut.http.annotation.CookieValue") -> MnCookieValue.META.getJamElement(psi)?.getDefaultValue()
    psi.isAnnotated("io.micronaut.http.annotation.Header") -> MnHeader.META.getJamElement(psi)?.getDefaultValue()
    psi.isAnnotated("io.micronaut.http.annotation.QueryValue") -> MnQueryValue.META.getJamElement(psi)?.getDefaultValue()
    psi.isAnnotated("io.micronaut.http.annotation.PathVariable") -> MnPathVariable.META.getJamElement(psi)?.getDefaultValue()
    else -> null
  }
}

private fun PsiParameter.isAnnotated(fqn: String) = AnnotationUtil.isAnnotated(this, fqn, 0)


private fun buildParam(
  uParamEx: UParameterEx,
  paramBuilder: OasParameter.Builder,
  schemas: Map<String, OasSchema>,
  isRequired: Boolean
): OasParameter {
  val javaPsi = uParamEx.javaPsi
  val swRequestParam = SwParameter.META.getJamElement(javaPsi)
  val schemaDefaultValue = getSchemaDefaultValue(uParamEx)
  // A name from the Swagger annotation replaces the builder through copy; otherwise the original
  // builder is updated in place.
  val updatedParam = swRequestParam?.name?.let { paramBuilder.copy(it) } ?: paramBuilder
  // When a Swagger annotation is present, its required flag wins over the caller's value,
  // including the forced true for path variables.
  val required = if (swRequestParam != null) swRequestParam.required else isRequired
  updatedParam.description = swRequestParam?.description
  updatedParam.isDeprecated = swRequestParam?.deprecated ?: false
  updatedParam.isRequired = required
  updatedParam.style = swRequestParam?.style
  // If no schema can be derived for the type, the parameter is built without one. Nullability here
  // is computed separately from requiredness.
  updatedParam.schema = uParamEx.type.getDetailedOasSchema(schemas)?.copy(
    defaultValue = schemaDefaultValue,
    isNullable = isNullableOrOptional(javaPsi))
  return updatedParam.build()
}

fun buildOasCookieParams(uMethod: UMethod, schemas: Map<String, OasSchema>): List<OasParameter> {
  val cookieParams = SmartList<OasParameter>()
  for (uParamEx in uMethod.uastParameters.filterIsInstance<UParameterEx>()) {
    val javaPsi = uParamEx.javaPsi
    val mnCookieValue = MnCookieValue.META.getJamElement(javaPsi) ?: continue

    // The cookie name falls back to the Java parameter name when the annotation has no value.
    val cookieName = mnCookieValue.value ?: uParamEx.name
    val cookieParam = OasParameter.Builder(cookieName, OasParameterIn.COOKIE)
    cookieParams.add(buildParam(uParamEx, cookieParam, schemas, !isNullableOrOptional(uParamEx.javaPsi)))
  }
  return cookieParams
}

fun isNullableOrOptional(psiParameter: PsiParameter): Boolean {
  if (psiParameter.isAnnotated(JAVAX_ANNOTATION_NULLABLE) || psiParameter.isAnnotated(JAKARTA_ANNOTATION_NULLABLE)) {
    return true
  }
  // Types without a resolvable class, such as primitives, give false; Optional<String> resolves to
  // java.util.Optional and gives true.
  val psiClass = PsiTypesUtil.getPsiClass(psiParameter.type) ?: return false
  return psiClass.qualifiedName == CommonClassNames.JAVA_UTIL_OPTIONAL
}
