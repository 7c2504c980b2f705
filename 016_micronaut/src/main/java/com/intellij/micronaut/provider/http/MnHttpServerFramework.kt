/*
 * Exposes Micronaut controllers and their HTTP handler methods to the endpoints view and to URL
 * resolution. Each controller is an endpoint group and each of its mapped methods is an endpoint.
 * Groups are found per module through a cached searcher, and only when the filter names a module
 * that has the HTTP server library. For every endpoint, the class derives a presentation, OpenAPI
 * data, a documentation element and URL targets from the same mapping info and its resource path.
 */
package com.intellij.micronaut.provider.http

import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.micronaut.jam.http.MnHttpModel
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.oas.converters.getMethodSpecification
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
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.uast.UastModificationTracker
import icons.JavaUltimateIcons

internal class MnHttpServerFramework : EndpointsUrlTargetProvider<MnController, MnHttpMappingInfo> {

  override val endpointType: EndpointType
    get() = EndpointTypes.HTTP_SERVER_TYPE

  override val presentation: FrameworkPresentation =
    FrameworkPresentation("Micronaut-HTTP-Server", MicronautBundle.message("micronaut.http.server.framework.title"), MicronautIcons.MicronautLogo)

  /**
   * The status reflects only whether the server library is present in the project, not whether any
   * controllers exist.
   */
  override fun getStatus(project: Project): EndpointsProvider.Status =
    if (MnHttpUtils.hasHttpServerLibrary(project)) {
      EndpointsProvider.Status.HAS_ENDPOINTS
    }
    else {
      EndpointsProvider.Status.UNAVAILABLE
    }

  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<MnController> {
    // Only module filters are handled; any other kind of filter produces no groups.
    if (filter !is ModuleEndpointsFilter) return emptyList()
    val module = filter.module
    if (!MnHttpUtils.hasHttpServerLibrary(module)) return emptyList()

    // Test and library sources are included according to the filter's flags.
    return controllersSearcher.iterable(module, filter.fromTests, filter.fromLibraries)
  }

  /**
   * Caches controller lookups under the given key and delegates the search for a module and scope
   * to MnHttpModel.findControllers.
   */
  private val controllersSearcher = SourceTestLibSearcher("MN_CONTROLLERS") { module, scope -> MnHttpModel.findControllers(module, scope) }

  /**
   * Endpoints are the HTTP methods that MnHttpModel reports for the controller's class.
   */
  override fun getEndpoints(group: MnController): List<MnHttpMappingInfo> = MnHttpModel.getHttpMethods(group.psiElement as PsiClass)

  override fun getEndpointPresentation(group: MnController, endpoint: MnHttpMappingInfo): ItemPresentation {
    // A mapping without a resolvable path is shown as the root path.
    val url = MnHttpUtils.getHttpResourcePath(endpoint) ?: "/"
    val declaredType = (group.psiElement as PsiClass).name

    // Deprecated handler declarations are drawn with the deprecated-attribute color; other
    // endpoints get no special color.
    return HttpMethodPresentation(url, endpoint.mapping.httpMethod, declaredType,
                                      JavaUltimateIcons.Web.RequestMapping,
                                      if (UastUrlAttributeUtils.isUastDeclarationDeprecated(endpoint.mapping.psiElement)) CodeInsightColors.DEPRECATED_ATTRIBUTES
                                      else null)
  }

  override fun isValidEndpoint(group: MnController, endpoint: MnHttpMappingInfo): Boolean {
    return endpoint.isValid()
  }

  /**
   * Ties refreshing of endpoint data to the project's UAST modification count.
   */
  override fun getModificationTracker(project: Project): ModificationTracker = UastModificationTracker.getInstance(project)

  /** The OpenAPI description of the endpoint, as the endpoints view and the HTTP client examples show it. */
  override fun getOpenApiSpecification(group: MnController, endpoint: MnHttpMappingInfo): OpenApiSpecification? =
    getMethodSpecification(endpoint, group)

  override fun getDocumentationElement(group: MnController, endpoint: MnHttpMappingInfo): PsiElement {
    return endpoint.mapping.psiElement
  }

  override fun getUrlTargetInfo(group: MnController, endpoint: MnHttpMappingInfo): Iterable<UrlTargetInfo> {
    // Every target built below shares this one parsed path.
    val urlPath = MnHttpUrlPathSpecification.parsePath(MnHttpUtils.getHttpResourcePath(endpoint))
    val authorities = MnHttpUtils.authoritiesForMapping(endpoint)

    // When authorities are declared for the mapping, each scheme and authority pair yields its own
    // target; for example, two pairs give two targets, each with one scheme and one authority.
    if (authorities != null) {
      return authorities.schemeAndAuthorityList.map { (first, second) ->
        MnHttpUrlTargetInfo(listOf(first), urlPath, endpoint, listOf(second))
      }
    } else {
      // Otherwise a single target accepts the standard HTTP schemes and has no authority.
      return listOf(MnHttpUrlTargetInfo(UrlConstants.HTTP_SCHEMES, urlPath, endpoint))
    }
  }
}
