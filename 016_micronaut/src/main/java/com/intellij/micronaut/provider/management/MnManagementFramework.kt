/*
 * Shows Micronaut management endpoints in the endpoints view and as URL targets. A searcher finds
 * the endpoint classes for each module, and each class's management methods become its endpoints.
 * Each method's resource path is parsed into a URL target with the HTTP schemes. Whether the
 * framework is available is decided for the whole project by the presence of the management
 * library, and the endpoint data is tied to the UAST modification tracker.
 */
package com.intellij.micronaut.provider.management

import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.management.MnManagementEndpoint
import com.intellij.micronaut.jam.management.MnManagementMethod
import com.intellij.micronaut.jam.management.MnManagementModel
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

internal class MnManagementFramework: EndpointsUrlTargetProvider<MnManagementEndpoint, MnManagementMethod> {
  override val endpointType: EndpointType = EndpointTypes.HTTP_SERVER_TYPE

  /**
   * The searcher is identified by the given string. Its lambda runs the model's endpoint search
   * for a single module and scope.
   */
  private val endpointsSearcher = SourceTestLibSearcher("MN_MANAGEMENT_ENDPOINTS") { module, scope -> MnManagementModel.findEndpoints(module, scope) }

  override val presentation = FrameworkPresentation("Micronaut-Management",
                                                   MicronautBundle.message("micronaut.management.framework.title"),
                                                   MicronautIcons.MicronautLogo)

  override fun getStatus(project: Project) = if (MnManagementUtils.hasManagementLibrary(project)) {
    EndpointsProvider.Status.HAS_ENDPOINTS
  } else {
    EndpointsProvider.Status.UNAVAILABLE
  }

  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<MnManagementEndpoint> {
    // Only module filters are handled; any other filter type yields no groups, so endpoints are
    // listed only per module.
    return when (filter) {
      is ModuleEndpointsFilter -> endpointsSearcher.iterable(filter.module, filter.fromTests, filter.fromLibraries)
      else -> emptyList()
    }
  }

  override fun getEndpoints(group: MnManagementEndpoint): Iterable<MnManagementMethod> {
    // Requires the group's PSI element to be a class; the cast throws for any other element.
    return MnManagementModel.getManagementMethods(group.psiElement as PsiClass)
  }

  /**
   * Each row is built from the resource path, the HTTP method and the name of the owning class.
   * Deprecated declarations get the deprecated text attributes; all others get the default
   * coloring.
   */
  override fun getEndpointPresentation(group: MnManagementEndpoint, endpoint: MnManagementMethod): ItemPresentation =
    HttpMethodPresentation(
      MnManagementUtils.getManagementResourcePath(endpoint),
      endpoint.httpMethod,
      (group.psiElement as PsiClass).name,
      JavaUltimateIcons.Web.RequestMapping,
      if (UastUrlAttributeUtils.isUastDeclarationDeprecated(endpoint.psiElement)) CodeInsightColors.DEPRECATED_ATTRIBUTES else null
    )

  override fun getDocumentationElement(group: MnManagementEndpoint, endpoint: MnManagementMethod): PsiElement {
    return endpoint.psiElement
  }

  /**
   * Produces exactly one target per method. It is built from the same resource path that the
   * presentation shows and that MnManagementUrlResolver also uses.
   */
  override fun getUrlTargetInfo(group: MnManagementEndpoint, endpoint: MnManagementMethod): Iterable<UrlTargetInfo> =
    listOf(
      MnManagementUrlTargetInfo(
        UrlConstants.HTTP_SCHEMES,
        MnHttpUrlPathSpecification.parsePath(MnManagementUtils.getManagementResourcePath(endpoint)),
        endpoint)
    )

  override fun isValidEndpoint(group: MnManagementEndpoint, endpoint: MnManagementMethod) = endpoint.isValid

  /**
   * Any UAST change in the project counts as a change to the endpoint data.
   */
  override fun getModificationTracker(project: Project): ModificationTracker = UastModificationTracker.getInstance(project)
}
