/*
 * Builds a directed graph of client requests to endpoint URLs across a whole project. search first
 * picks the modules to scan, then collects URL targets for endpoints whose provider type is in
 * endpointTypesToSearch, grouped by module. It passes both results to the subclass's
 * findRequestsToEndpointUrls, which builds the network. Subclasses supply the progress text, the
 * endpoint types and the request search, and can use isAppropriateReference to filter references.
 */
package com.intellij.microservices.ui.diagrams.model.searchers

import com.google.common.graph.Network
import com.google.common.graph.NetworkBuilder
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.model.MsDiagramSeed
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher
import com.intellij.microservices.ui.diagrams.utils.chunkedUnderReadAction
import com.intellij.microservices.ui.diagrams.utils.containsTestsOnly
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.TestSourcesFilter
import com.intellij.psi.PsiReference

abstract class RequestsToEndpointUrlsSearcher : RequestsSearcher {

  override fun search(seed: MsDiagramSeed,
                      searchParams: RequestsSearcher.SearchParams,
                      indicator: ProgressIndicator?): Network<MsDiagramEndpoint, MsDiagramRequest> {
    // Any seed other than a whole-project seed gets an empty directed network, and no search runs.
    if (seed !is MsDiagramWholeProjectSeed) {
      return NetworkBuilder.directed().build()
    }

    // No progress fraction is reported here, so the indicator is marked indeterminate.
    indicator?.isIndeterminate = true
    indicator?.text = indicatorText

    val project = seed.project
    val modulesToSearch = getModulesToSearch(project, searchParams)
    val endpointUrlsByModule = findModulesEndpointUrls(modulesToSearch, endpointTypesToSearch, project, searchParams)
    return findRequestsToEndpointUrls(modulesToSearch, endpointUrlsByModule, project, searchParams, indicator)
  }

  abstract val indicatorText: String

  abstract val endpointTypesToSearch: Set<EndpointType>

  /**
   * When fromTests is set, every module is returned; otherwise modules that hold only tests are
   * dropped.
   */
  protected open fun getModulesToSearch(project: Project, searchParams: RequestsSearcher.SearchParams): List<Module> {
    val modules = ModuleManager.getInstance(project).modules
    return if (searchParams.fromTests) modules.toList() else modules.filter { module -> !module.containsTestsOnly }
  }

  protected open fun findModulesEndpointUrls(modulesToSearch: Iterable<Module>,
                                             endpointTypesToSearch: Set<EndpointType>,
                                             project: Project,
                                             searchParams: RequestsSearcher.SearchParams): Map<Module, List<UrlTargetInfo>> {
    // the lazy sequence is evaluated in chunks of 50, each chunk under its own read action
    val pairs = runReadAction {
      EndpointsProvider.getAvailableProviders(project)
        .filter { it.endpointType in endpointTypesToSearch }
        .flatMap { getAllEndpointsUrlsByModules(it, modulesToSearch, searchParams.fromLibraries, searchParams.fromTests) }
    }.chunkedUnderReadAction(50) { it }.asSequence().flatten()
    // groupBy keeps the order of encounter within each module's list. A module with no URL targets
    // has no key at all, so callers must treat a missing key as an empty list.
    return pairs.groupBy({ it.first }, { it.second })
  }

  /**
   * For each module, this asks the provider for groups filtered to that module, then for each
   * group's endpoints, then for each endpoint's URL target infos, and pairs each info with the
   * module. A provider that is not an EndpointsUrlTargetProvider still has its groups and
   * endpoints walked but yields no pairs.
   */
  private fun <G, E> getAllEndpointsUrlsByModules(provider: EndpointsProvider<G, E>,
                                                             modules: Iterable<Module>,
                                                             fromLibraries: Boolean,
                                                             fromTests: Boolean): Sequence<Pair<Module, UrlTargetInfo>> {
    return modules.asSequence()
      .flatMap { module ->
        return@flatMap provider.getEndpointGroups(module.project, ModuleEndpointsFilter(module, fromLibraries, fromTests))
          .flatMap { group ->
            provider.getEndpoints(group).flatMap { endpoint ->
              ((provider as? EndpointsUrlTargetProvider<G, E>)?.getUrlTargetInfo(group, endpoint) ?: emptyList())
                .map { module to it }
            }
          }
      }
  }

  /**
   * Subclasses receive the scanned modules as possible clients and the endpoint URLs per module,
   * and they return the finished network.
   */
  abstract fun findRequestsToEndpointUrls(clientModules: List<Module>,
                                          moduleToEndpoints: Map<Module, List<UrlTargetInfo>>,
                                          project: Project,
                                          searchParams: RequestsSearcher.SearchParams,
                                          indicator: ProgressIndicator?): Network<MsDiagramEndpoint, MsDiagramRequest>

  /**
   * This accepts only a UrlPathReference that is not itself a declaration. When tests are
   * excluded, it also rejects references whose containing file lies in test sources.
   */
  protected fun isAppropriateReference(reference: PsiReference, searchParams: RequestsSearcher.SearchParams) =
    reference is UrlPathReference && !reference.context.isDeclaration &&
    (searchParams.fromTests || !TestSourcesFilter.isTestSources(reference.element.containingFile.virtualFile, reference.element.project))
}
