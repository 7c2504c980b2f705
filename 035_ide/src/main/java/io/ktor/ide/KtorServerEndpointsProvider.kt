package io.ktor.ide

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.endpoints.SearchScopeEndpointsFilter
import com.intellij.microservices.oas.OasComponents
import com.intellij.microservices.oas.OasEndpointPath
import com.intellij.microservices.oas.OasOperation
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker
import io.ktor.ide.oas.KtorOasVisitor
import io.ktor.ide.url.getAuthoritiesByModule
import org.jetbrains.uast.toUElement

/**
 * The routes of Ktor server modules for the Endpoints view: grouped by the file that declares them, each with its URL
 * target and its OpenAPI description.
 */
class KtorServerEndpointsProvider : EndpointsUrlTargetProvider<PsiFile, KtorUrlMapping> {
  override val endpointType: EndpointType = EndpointTypes.HTTP_SERVER_TYPE

  override val presentation: FrameworkPresentation = FrameworkPresentation("ktor", "Ktor", KtorStarterIcons.Ktor)

  /**
   * Depends only on the library being present. A Ktor project with no routes still reports
   * HAS_ENDPOINTS.
   */
  override fun getStatus(project: Project): EndpointsProvider.Status =
    if (project.hasKtorServerLibrary()) EndpointsProvider.Status.HAS_ENDPOINTS else EndpointsProvider.Status.UNAVAILABLE

  override fun getModificationTracker(project: Project): ModificationTracker = UastModificationTracker.getInstance(project)

  /**
   * Groups are the files of the route targets, each file once. Routes whose pointer no longer
   * resolves are dropped, and the scope filter is applied to the target element.
   */
  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<PsiFile> =
    modules(project, filter).flatMap { collectMappings(it) }
      .mapNotNull { it.navigationTarget }
      .filter { accepts(filter, it) }
      .mapNotNull { it.containingFile }
      .distinct()

  override fun getEndpoints(group: PsiFile): Iterable<KtorUrlMapping> {
    // A file outside any module has no endpoints.
    val module = ModuleUtilCore.findModuleForPsiElement(group) ?: return emptyList()
    // Served from the module's cached mappings, then narrowed to the routes declared in this file.
    return collectMappings(module).filter { it.navigationTarget?.containingFile == group }
  }

  override fun getEndpointPresentation(group: PsiFile, endpoint: KtorUrlMapping): ItemPresentation =
    object : ItemPresentation {
      override fun getPresentableText(): String = endpoint.urlPath.fullPresentation

      override fun getLocationString(): String = endpoint.method

      override fun getIcon(unused: Boolean) = KtorStarterIcons.Ktor
    }

  override fun getDocumentationElement(group: PsiFile, endpoint: KtorUrlMapping): PsiElement? = endpoint.navigationTarget

  override fun getUrlTargetInfo(group: PsiFile, endpoint: KtorUrlMapping): Iterable<UrlTargetInfo> {
    val module = ModuleUtilCore.findModuleForPsiElement(group)
    // Without a module, the URL target gets no authorities.
    return listOf(KtorUrlTargetInfo(endpoint, module?.getAuthoritiesByModule() ?: emptyList()))
  }

  /**
   * The route's path with one operation: the parameters, request body and responses that the handler's code shows.
   */
  override fun getOpenApiSpecification(group: PsiFile, endpoint: KtorUrlMapping): OpenApiSpecification {
    // The visitor collects parameters, request body, responses and schemas while it walks the
    // handler. If the target is gone or has no UAST form, the operation has none of these.
    val visitor = KtorOasVisitor(endpoint.routingCall, endpoint.contentTypes)
    endpoint.navigationTarget.toUElement()?.accept(visitor)
    // OpenAPI operation keys are lowercase. webSocket and sse routes appear as "get".
    val operation = OasOperation.Builder(endpoint.method.lowercase()).build {
      tags = endpoint.tags.map { it.name }
      parameters = visitor.parameters
      requestBody = visitor.requestBody
      responses = visitor.responses.values.toList()
    }
    return OpenApiSpecification(
      paths = listOf(OasEndpointPath(endpoint.urlPath.fullPresentation, null, listOf(operation))),
      components = OasComponents(visitor.knownSchemas),
      tags = endpoint.tags,
    )
  }

  /**
   * A module filter checks only that module, and still only if it has the Ktor server library.
   */
  private fun modules(project: Project, filter: EndpointsFilter): List<Module> = when (filter) {
    is ModuleEndpointsFilter -> listOf(filter.module)
    else -> ModuleManager.getInstance(project).modules.toList()
  }.filter { it.hasKtorServerLibrary() }

  private fun accepts(filter: EndpointsFilter, element: PsiElement): Boolean {
    // Only scope filters restrict by location. An element without a virtual file is rejected by
    // them.
    if (filter !is SearchScopeEndpointsFilter) return true
    val file = element.containingFile?.virtualFile ?: return false
    return filter.getSearchScope().contains(file)
  }

  /**
   * Every route of the module, with the OpenAPI tags of the enclosing routing calls; cached per module like the URL
   * resolver's mappings, as the view asks for the groups and then for each group's endpoints.
   */
  private fun collectMappings(module: Module): List<KtorUrlMapping> =
    CachedValuesManager.getManager(module.project).getCachedValue(module) {
      // Tags are collected because getOpenApiSpecification reads them from the cached mappings.
      val visitor = KtorRoutingVisitor(collectTags = true)
      searchRoutingCalls(module).forEach { it.accept(visitor) }
      // Route extension functions go through the same visitor, so sortedMappings holds both kinds
      // of route.
      searchRouteExtensions(module).forEach { it.accept(visitor) }
      // The cache is dropped on any UAST change or library change, since a new Ktor version can
      // move the marker classes.
      CachedValueProvider.Result.create(
        visitor.sortedMappings,
        UastModificationTracker.getInstance(module.project),
        JavaLibraryModificationTracker.getInstance(module.project),
      )
    }
}
