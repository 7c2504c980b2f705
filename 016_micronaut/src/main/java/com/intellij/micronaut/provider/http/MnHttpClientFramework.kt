/*
 * Exposes client classes found by MnHttpModel as endpoints of the HTTP client type. Each group is
 * a client class, its endpoints are the HTTP method mappings of that class, and each endpoint is
 * turned into one URL target built from its resource path. Availability depends on MnHttpUtils
 * detecting the client library: the project is checked in getStatus, and each module again in
 * getEndpointGroups. The project's UAST modification tracker is handed out as this provider's
 * tracker.
 */
package com.intellij.micronaut.provider.http

import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.http.MnClient
import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.micronaut.jam.http.MnHttpModel
import com.intellij.micronaut.provider.url.mnParseFullUrl
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.endpoints.presentation.HttpMethodPresentation
import com.intellij.microservices.jvm.cache.SourceTestLibSearcher
import com.intellij.microservices.jvm.url.UastUrlAttributeUtils
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.uast.UastModificationTracker
import icons.JavaUltimateIcons

class MnHttpClientFramework : EndpointsUrlTargetProvider<MnClient, MnHttpMappingInfo> {

  override val endpointType: EndpointType = EndpointTypes.HTTP_CLIENT_TYPE

  override val presentation: FrameworkPresentation = FrameworkPresentation(
    "Micronaut-HTTP-Client", MicronautBundle.message("micronaut.http.client.framework.title"), MicronautIcons.MicronautLogo
  )

  /**
   * Searches clients through MnHttpModel::findClients under the key "MN_CLIENTS". The module,
   * tests and libraries flags passed by getEndpointGroups select the scope.
   */
  private val clientsSearcher: SourceTestLibSearcher<MnClient> = SourceTestLibSearcher("MN_CLIENTS", MnHttpModel::findClients)

  override fun getStatus(project: Project): EndpointsProvider.Status {
    return if (MnHttpUtils.hasHttpClientLibrary(project)) EndpointsProvider.Status.AVAILABLE else EndpointsProvider.Status.UNAVAILABLE
  }

  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<MnClient> {
    // Only module-scoped filters are supported. Any other filter, or a module lacking the client
    // library, yields no groups.
    if (filter !is ModuleEndpointsFilter) return emptyList()
    if (!MnHttpUtils.hasHttpClientLibrary(filter.module)) return emptyList()

    return clientsSearcher.iterable(filter.module, filter.fromTests, filter.fromLibraries)
  }

  override fun getEndpoints(group: MnClient): Iterable<MnHttpMappingInfo> {
    // Precondition: each client's psiElement is a PsiClass, because this cast is not checked.
    return MnHttpModel.getHttpMethods(group.psiElement as PsiClass)
  }

  override fun getEndpointPresentation(group: MnClient, endpoint: MnHttpMappingInfo): ItemPresentation {
    // A mapping with no resolvable resource path is displayed as "/".
    val httpResourcePath = MnHttpUtils.getHttpResourcePath(endpoint) ?: "/"
    return HttpMethodPresentation(httpResourcePath,
                                  endpoint.getMapping().getHttpMethod(),
                                  (group.psiElement as PsiClass).name,
                                  JavaUltimateIcons.Web.RequestMapping,
                                  if (UastUrlAttributeUtils.isUastDeclarationDeprecated(endpoint.getMapping().psiElement)) CodeInsightColors.DEPRECATED_ATTRIBUTES
                                  else null)
  }

  override fun getDocumentationElement(group: MnClient, endpoint: MnHttpMappingInfo): PsiElement {
    return endpoint.getMapping().psiElement
  }

  override fun getUrlTargetInfo(group: MnClient, endpoint: MnHttpMappingInfo): Iterable<UrlTargetInfo> {
    // A null parse result falls through the defaults below. It gives an empty path, no authorities
    // and the standard HTTP schemes.
    val fullUrl = mnParseFullUrl(MnHttpUtils.getHttpResourcePath(endpoint))
    val urlPath = fullUrl?.urlPath ?: UrlPath.EMPTY
    // An authority is kept only when its value is known, and it must then match exactly.
    val authorities = listOfNotNull(fullUrl?.authority?.valueIfKnown).map { Authority.Exact(it) }
    val schemes = listOfNotNull(fullUrl?.scheme?.takeIf { scheme -> scheme.segments.isNotEmpty() }?.valueIfKnown)
      .ifEmpty { UrlConstants.HTTP_SCHEMES }

    // Each endpoint always produces exactly one target info.
    return listOf(MnHttpUrlTargetInfo(
      schemes,
      urlPath,
      endpoint,
      authorities))
  }

  override fun isValidEndpoint(group: MnClient, endpoint: MnHttpMappingInfo): Boolean {
    return endpoint.isValid
  }

  override fun getModificationTracker(project: Project): ModificationTracker {
    // Hands out the project-wide UAST tracker, so endpoint data is tied to UAST changes anywhere
    // in the project.
    return UastModificationTracker.getInstance(project)
  }
}
