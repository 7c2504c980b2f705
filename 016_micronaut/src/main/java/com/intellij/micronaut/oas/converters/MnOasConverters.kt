/*
 * Builds OpenAPI specifications for Micronaut controllers from IntelliJ PSI and UAST elements. A
 * single method is resolved to its enclosing controller and its HTTP mapping, then to a URL
 * target, and becomes one endpoint path with an operation for each HTTP method. A whole class is
 * handed to MnControllerOasConverter. While operations are built, schemas and tags are gathered
 * into shared mutable collections, which then become the specification's components and tag list.
 */
package com.intellij.micronaut.oas.converters

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.micronaut.provider.http.MnHttpServerFramework
import com.intellij.micronaut.provider.http.MnHttpUrlTargetInfo
import com.intellij.microservices.jvm.oas.isMappingHidden
import com.intellij.microservices.jvm.oas.v3.SwOperation
import com.intellij.microservices.jvm.oas.v3.getOasTags
import com.intellij.microservices.oas.OasComponents
import com.intellij.microservices.oas.OasEndpointPath
import com.intellij.microservices.oas.OasModelUtils
import com.intellij.microservices.oas.OasOperation
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasTag
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.oas.serialization.EMPTY_OPENAPI_SPECIFICATION
import com.intellij.microservices.url.UrlPath
import com.intellij.psi.PsiMethod
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement
import java.util.Locale

/**
 * Returns null when the method has no enclosing class, the class is not a Micronaut controller, or
 * the method carries no HTTP mapping.
 */
fun getMethodOpenApiSpecification(uMethod: UMethod): OpenApiSpecification? {
  val uClass = uMethod.getParentOfType<UClass>(true) ?: return null

  val psiClass = uClass.javaPsi ?: return null
  val mnController = MnController.META.getJamElement(psiClass) ?: return null
  val mappingInfo = getMethodMapping(uMethod.javaPsi)?.let { MnHttpMappingInfo(it, psiClass)  } ?: return null

  return getMethodSpecification(mappingInfo, mnController)
}

fun getMethodSpecification(mappingInfo: MnHttpMappingInfo, mnController: MnController) : OpenApiSpecification? {
  // Only the first URL target is converted, and the result is null if that target is not an
  // MnHttpUrlTargetInfo.
  val urlTargetInfo = MnHttpServerFramework().getUrlTargetInfo(mnController, mappingInfo).firstOrNull()
  return if (urlTargetInfo is MnHttpUrlTargetInfo) getMnOpenApiSpecification(urlTargetInfo) else null
}

fun getClassOpenApiSpecifications(uClass: UClass): List<OpenApiSpecification> {
  val psiClass = uClass.javaPsi
  // A class that is not a Micronaut controller gives an empty list rather than null.
  val mnController = MnController.META.getJamElement(psiClass) ?: return emptyList()
  return MnControllerOasConverter(psiClass, mnController).specifications
}

fun getMethodMapping(psiMethod: PsiMethod): MnHttpMethodMapping? =
  JamService.getJamService(psiMethod.project).getJamElement(MnHttpMethodMapping.HTTP_METHOD_JAM_KEY, psiMethod)

private fun getMnOpenApiSpecification(info: MnHttpUrlTargetInfo): OpenApiSpecification? {
  val uMethod = info.documentationPsiElement.toUElement(UMethod::class.java) ?: return null
  // If the method or its class is hidden, the result is EMPTY_OPENAPI_SPECIFICATION, not null, so
  // hidden mappings stay distinct from elements that are not mappings.
  if (isMappingHidden(uMethod) || isMappingHidden(uMethod.getParentOfType<UClass>())) {
    return EMPTY_OPENAPI_SPECIFICATION
  }
  else {
    return getMnOpenSpecification(info, uMethod)
  }
}

private fun getMnOpenSpecification(urlTargetInfo: MnHttpUrlTargetInfo, uMethod: UMethod) : OpenApiSpecification {
  // This map is shared by every operation's body, response and parameter builders, so each schema
  // is keyed by name once in the components; LinkedHashMap keeps insertion order.
  val schemas: MutableMap<String, OasSchema> = LinkedHashMap()
  val httpMethods : Collection<String> = urlTargetInfo.methods
  val uClass: UClass = uMethod.getParentOfType(true) ?: return EMPTY_OPENAPI_SPECIFICATION
  // Class-level tags come first, and each built operation then appends its own method-level tags,
  // once per HTTP method.
  val allTags = ArrayList<OasTag>()
  allTags.addAll(uClass.getOasTags())

  val operations = httpMethods.map {
    buildOasOperation(it, uMethod, urlTargetInfo, schemas, allTags)
  }
  // All HTTP-method operations share this one path, rendered with the OpenAPI presentation.
  val end = OasEndpointPath(urlTargetInfo.path.getPresentation(OasModelUtils.OPEN_API_PRESENTATION), null, operations);
  val oasComponents = OasComponents(schemas)
  return OpenApiSpecification(listOf(end), oasComponents, allTags)
}

private fun buildOasOperation(method: String,
                              uMethod: UMethod,
                              urlTargetInfo: MnHttpUrlTargetInfo,
                              schemas: MutableMap<String, OasSchema>,
                              allTags: MutableList<OasTag>): OasOperation {

  val oasOperation: SwOperation? = SwOperation.META.getJamElement(uMethod.javaPsi)

  return OasOperation.Builder(method).build {
    // A missing or empty operationId falls back to the method name, so a method named list gets
    // operationId list.
    operationId = oasOperation?.operationId.takeUnless { it.isNullOrEmpty() } ?: uMethod.name

    deprecated = oasOperation?.deprecated ?: urlTargetInfo.isDeprecated
    // Locale.ENGLISH keeps uppercasing independent of the default locale, so a method of get
    // yields a summary starting with GET and a space before the full path.
    summary = oasOperation?.summary ?: method.uppercase(Locale.ENGLISH) + " " + urlTargetInfo.path.getPresentation(UrlPath.FULL_PATH_VARIABLE_PRESENTATION)
    description = oasOperation?.description
    requestBody = getOasRequestBody(uMethod, schemas, method)
    responses = getOasResponses(uMethod, schemas)
    parameters = getOasParameters(urlTargetInfo, uMethod, schemas)
    val operationTags = uMethod.getOasTags()
    // Method-level tag names come first, followed by the tags declared on the SwOperation element,
    // if any.
    val oasTags = operationTags.map { it.name } + (oasOperation?.tags ?: emptyList())
    tags = oasTags
    allTags.addAll(operationTags)
  }
}
