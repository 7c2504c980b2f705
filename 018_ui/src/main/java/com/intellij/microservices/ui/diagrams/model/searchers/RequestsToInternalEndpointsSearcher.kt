/*
 * Finds HTTP and WebSocket requests that client modules make to URLs declared by server modules,
 * and builds a network whose nodes are webservices and whose edges are those requests.
 * findRequestsToEndpointUrls turns each server mapping into a searchable element, queues one
 * reference search per element on a shared collector, runs them all together and groups the
 * matching references by the module that contains them. createRequestsGraph then maps modules to
 * webservice nodes and adds one edge per recorded request. searchForRequestsFormingAnEdge reruns
 * the same search for a single diagram edge, limited to its source and target modules.
 */
package com.intellij.microservices.ui.diagrams.model.searchers

import com.google.common.graph.MutableNetwork
import com.google.common.graph.Network
import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.BASE_HTTP_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.WEBSOCKET_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.RequestToWebservice
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.utils.TaperingScope
import com.intellij.microservices.ui.diagrams.utils.mutableNetworkOf
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.psi.search.PsiSearchHelper
import com.intellij.psi.search.SearchRequestCollector
import com.intellij.psi.search.SearchSession
import com.intellij.psi.search.searches.ReferencesSearch

internal class RequestsToInternalEndpointsSearcher : RequestsToEndpointUrlsSearcher() {
  override val indicatorText: String get() = MicroservicesUiBundle.message("microservices.diagrams.webservices.searching.internal.http.requests")
  override val endpointTypesToSearch: Set<EndpointType> get() = SERVER_ENDPOINT_TYPES

  override fun findRequestsToEndpointUrls(clientModules: List<Module>,
                                          moduleToEndpoints: Map<Module, List<UrlTargetInfo>>,
                                          project: Project,
                                          searchParams: RequestsSearcher.SearchParams,
                                          indicator: ProgressIndicator?): Network<MsDiagramEndpoint, MsDiagramRequest> {
    val psiSearchHelper = PsiSearchHelper.getInstance(project)
    // Each server module gets its own TaperingScope over the client modules, so a client found to
    // call one server is passed to removeFromConsideration only on that server's scope.
    val tapScopeMap = moduleToEndpoints.keys.associateWith { TaperingScope(project, clientModules) }

    // Each triple keeps the searchable element with the server module and mapping it came from;
    // mappings for which createSearchableElement returns null are dropped and never searched.
    val elementToMapping = moduleToEndpoints
      .flatMap { (module, mappings) ->
        mappings
          .mapNotNull { mapping ->
            runReadAction {
              UrlPathReference.createSearchableElement(project, mapping)
            }?.let { Triple(it, module, mapping) }
          }
      }

    // All elements share one session so their searches can be queued on a single collector.
    val searchSession = SearchSession(*elementToMapping.map { (element, _, _) -> element }.toTypedArray())
    val requestCollector = SearchRequestCollector(searchSession)
    // A concurrent map with identity sets is used because the processor below may be called from
    // several threads at once.
    val moduleToRequests = ConcurrentCollectionFactory.createConcurrentMap<Module, MutableSet<RequestToModule>>()
    for ((searchableElement, module, mapping) in elementToMapping) {
      // The non-null assertion holds because tapScopeMap has a key for every module in
      // moduleToEndpoints, which is where each triple's module comes from.
      val searchScope = tapScopeMap[module]!!
      // This only queues the search on requestCollector; no reference is seen until
      // processRequests runs. Returning true keeps the search going after each match.
      ReferencesSearch.searchOptimized(searchableElement, searchScope, true, requestCollector, false) { reference, _ ->
        if (isAppropriateReference(reference, searchParams)) {
          // References whose element belongs to no module are ignored.
          val useModule = runReadAction { ModuleUtil.findModuleForPsiElement(reference.element) }
          if (useModule != null) {
            moduleToRequests.getOrPut(useModule) { ConcurrentCollectionFactory.createConcurrentIdentitySet() }
              .add(RequestToModule(reference as UrlPathReference, mapping, module))
            // The scope is shared by the searches of all mappings of the same server, so changes
            // to it are serialized.
            synchronized(searchScope) {
              searchScope.removeFromConsideration(useModule)
            }
          }
        }
        true
      }
    }
    // Runs every queued search, which fills moduleToRequests before the graph is built.
    psiSearchHelper.processRequests(requestCollector) { _ -> true }
    return createRequestsGraph(clientModules, moduleToEndpoints.keys, moduleToRequests)
  }

  private fun createRequestsGraph(
    clientModules: Iterable<Module>,
    serverModules: Iterable<Module>,
    moduleToRequests: Map<Module, Set<RequestToModule>>,
  ): Network<MsDiagramEndpoint, MsDiagramRequest> {
    // One webservice node per module, so a module listed both as client and server yields a single
    // node.
    val moduleToWebservice = (clientModules + serverModules).associateWith { MsDiagramWebservice(it) }
    val requestsGraph: MutableNetwork<MsDiagramEndpoint, MsDiagramRequest> =
      mutableNetworkOf(serverModules.map { moduleToWebservice.getValue(it) })
    for ((useModule, requests) in moduleToRequests) {
      val useWebservice = moduleToWebservice.getValue(useModule)
      for ((reference, targetInfo, targetModule) in requests) {
        val targetWebservice = moduleToWebservice.getValue(targetModule)
        // Each recorded request becomes its own edge, so two references from the same client to
        // the same server give two parallel edges.
        requestsGraph.addEdge(useWebservice, targetWebservice, RequestToWebservice(useWebservice, targetWebservice, targetInfo, reference))
      }
    }
    return requestsGraph
  }

  override fun searchForRequestsFormingAnEdge(
    edge: MsDiagramEdge,
    searchParams: RequestsSearcher.SearchParams,
    indicator: ProgressIndicator?,
  ): Iterable<MsDiagramRequest> {
    val source = edge.source.identifyingElement
    val target = edge.target.identifyingElement
    // Only edges between two webservices with an HTTP or WebSocket relationship are searched; any
    // other edge yields an empty list.
    if (source is MsDiagramWebservice && target is MsDiagramWebservice && edge.relationship in SUPPORTED_RELATIONSHIPS) {
      indicator?.apply {
        isIndeterminate = true
        text = indicatorText
      }
      val project = target.module.project
      val targetUrlDeclarations = findModulesEndpointUrls(
        listOf(target.module),
        endpointTypesToSearch,
        project,
        searchParams
      )
      // With one client and one server module, the edges of the resulting network are exactly the
      // requests behind this diagram edge.
      return findRequestsToEndpointUrls(
        listOf(source.module),
        targetUrlDeclarations,
        project,
        searchParams,
        indicator
      ).edges()
    }
    return emptyList()
  }

  companion object {
    private val SERVER_ENDPOINT_TYPES = setOf(EndpointTypes.HTTP_SERVER_TYPE, EndpointTypes.WEBSOCKET_SERVER_TYPE)
    private val SUPPORTED_RELATIONSHIPS = setOf(BASE_HTTP_REQUEST_RELATIONSHIP, WEBSOCKET_REQUEST_RELATIONSHIP)
  }

  /**
   * One found request: the URL reference in client code, the mapping it matched, and the server
   * module declaring that mapping.
   */
  private data class RequestToModule(
    val reference: UrlPathReference,
    val targetInfo: UrlTargetInfo,
    val target: Module,
  )
}
