/*
 * Builds a diagram network of requests from modules to endpoints whose authority is outside a
 * given set of internal authorities. Targets come from two sources: client endpoint URL infos
 * already found per module, and URL path references found by a word search in string literals.
 * Both are wrapped in RequestToUrl so that authority and externality checks work the same way. The
 * graph step merges targets with equal authority into one external endpoint node, and
 * searchForRequestsFormingAnEdge reruns both searches for one module to list the requests behind a
 * single edge.
 */
package com.intellij.microservices.ui.diagrams.model.searchers

import com.google.common.graph.Network
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.BASE_HTTP_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.ui.diagrams.WEBSOCKET_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.RequestToExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.utils.TaperingScope
import com.intellij.microservices.ui.diagrams.utils.mutableNetworkOf
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.model.search.SearchContext
import com.intellij.model.search.SearchService
import com.intellij.model.search.TextOccurrence
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.util.PsiTreeUtil

/**
 * internalAuthorities holds the authority texts that count as internal; any authority text not in
 * this set makes a request external.
 */
internal class RequestsToExternalEndpointsSearcher(
  private val internalAuthorities: Set<String>
) : RequestsToEndpointUrlsSearcher() {
  private sealed class RequestToUrl {
    data class WithKnownTargetInfo(val info: UrlTargetInfo) : RequestToUrl()
    data class WithKnownPathReference(val ref: UrlPathReference) : RequestToUrl()

    /**
     * Yields a value only when exactly one authority qualifies. For target infos only Exact
     * authorities count, so [Exact("a"), Exact("b")] gives null, and createRequestsGraph then
     * skips that request even though it may be external.
     */
    val authority: String?
      get() = when (this) {
        is WithKnownTargetInfo -> info.authorities.filterIsInstance<Authority.Exact>().singleOrNull()?.text
        is WithKnownPathReference -> ref.context.authorities.singleOrNull()
      }
  }

  /**
   * True when at least one authority is outside internalAuthorities. Non-exact authorities of a
   * target info are ignored, so a target with no exact authority, or with no authorities at all,
   * is never external.
   */
  private val RequestToUrl.isToExternalService: Boolean
    get() {
      when (this) {
        is RequestToUrl.WithKnownTargetInfo -> {
          return info.authorities
            .asSequence()
            .mapNotNull { (it as? Authority.Exact)?.text }
            .any { it !in internalAuthorities }
        }

        is RequestToUrl.WithKnownPathReference -> {
          return ref.context.authorities.any { it !in internalAuthorities }
        }
      }
    }

  /**
   * The same text is shown on the progress indicator in searchForRequestsFormingAnEdge.
   */
  override val indicatorText: String get() = MicroservicesUiBundle.message("microservices.diagrams.webservices.searching.external.http.requests")

  override val endpointTypesToSearch: Set<EndpointType> get() = CLIENT_ENDPOINT_TYPES

  /**
   * Filters the known client endpoints to external ones, adds raw URL references found in the
   * client modules, then builds the graph. Every module of moduleToEndpoints gets an entry, which
   * may be empty.
   */
  override fun findRequestsToEndpointUrls(clientModules: List<Module>,
                                          moduleToEndpoints: Map<Module, List<UrlTargetInfo>>,
                                          project: Project,
                                          searchParams: RequestsSearcher.SearchParams,
                                          indicator: ProgressIndicator?): Network<MsDiagramEndpoint, MsDiagramRequest> {
    val moduleToRequestTargets = mutableMapOf<Module, MutableList<RequestToUrl>>()
    // - keep only the endpoints that point outside the monitored webservices
    for ((module, urlTargetInfos) in moduleToEndpoints) {
      moduleToRequestTargets[module] = urlTargetInfos
        .asSequence()
        .map { RequestToUrl.WithKnownTargetInfo(it) }
        .filter { it.isToExternalService }
        .toMutableList()
    }

    // - search for unknown text that looks like http:// or ws://, and keep those pointing to external authorities
    findRawUrlsInCode(clientModules, project, searchParams)
      .map { RequestToUrl.WithKnownPathReference(it) }
      .filter { it.isToExternalService && !StringUtil.isEmpty(it.authority) }
      .groupBy { runReadAction { ModuleUtil.findModuleForPsiElement(it.ref.element) } }
      .forEach { (it, foundRequests) ->
        if (it != null) {
          // Appends the raw references to the module's existing list, or starts a new list for a
          // module that had no known endpoints. Groups whose module lookup returned null are
          // dropped.
          moduleToRequestTargets.compute(it) { _, value: MutableList<RequestToUrl>? ->
            value?.run { value.addAll(foundRequests); value } ?: foundRequests.toMutableList()
          }
        }
      }

    // - transform requests to external services into the graph, joining duplicating authority requests
    return createRequestsGraph(clientModules, moduleToEndpoints.keys, moduleToRequestTargets)
  }

  /**
   * A module becomes a webservice node only if it has at least one request. External endpoint
   * nodes are added by addEdge, because Guava's MutableNetwork adds missing endpoints of an edge.
   */
  private fun createRequestsGraph(clientModules: Iterable<Module>,
                                  serverModules: Iterable<Module>,
                                  moduleToRequests: Map<Module, List<RequestToUrl>>): Network<MsDiagramEndpoint, MsDiagramRequest> {
    val allModules = clientModules + serverModules
    val moduleToWebservice = allModules.associateWith { module -> MsDiagramWebservice(module) }
    // Keyed by authority text, so all modules requesting the same authority share one external
    // endpoint node.
    val authorityToEndpoint = mutableMapOf<String, MsDiagramExternalEndpoint>()

    // Add nodes only if the module makes requests to external systems
    val webserviceNodes = allModules.filter { moduleToRequests[it]?.isNotEmpty() == true }.map { moduleToWebservice.getValue(it) }
    val requestsGraph = mutableNetworkOf<MsDiagramEndpoint, MsDiagramRequest>(webserviceNodes)

    for ((fromModule, requests) in moduleToRequests) {
      // The non-null assertion requires every key of moduleToRequests to be one of the client or
      // server modules.
      val webservice = moduleToWebservice[fromModule]!!

      for (requestToUrl in requests) {
        // Requests with no single authority, such as several exact authorities, produce no edge.
        val authority = requestToUrl.authority ?: continue
        // The first request seen for an authority decides the endpoint's target info. If it is a
        // path reference, the endpoint keeps null even when later target infos share that
        // authority.
        val endpoint = authorityToEndpoint.getOrPut(authority) {
          MsDiagramExternalEndpoint(
            fromModule.project,
            authority,
            (requestToUrl as? RequestToUrl.WithKnownTargetInfo)?.info
          )
        }
        // Each request carries either the target info or the path reference, and the other stays
        // null.
        val request = when (requestToUrl) {
          is RequestToUrl.WithKnownTargetInfo -> RequestToExternalEndpoint(webservice, endpoint, requestToUrl.info, null)
          is RequestToUrl.WithKnownPathReference -> RequestToExternalEndpoint(webservice, endpoint, null, requestToUrl.ref)
        }
        requestsGraph.addEdge(webservice, endpoint, request)
      }
    }

    return requestsGraph
  }

  // searches the URL footprints as words in string literals and keeps the URL path references found there
  private fun findRawUrlsInCode(modulesToSearchIn: Iterable<Module>,
                                project: Project,
                                searchParams: RequestsSearcher.SearchParams): Sequence<UrlPathReference> {
    // Runs a separate case-insensitive word search for each footprint, limited to strings inside
    // the modules' TaperingScope and including injected fragments. Results from all footprints are
    // concatenated without removing duplicates.
    return URL_FOOTPRINTS.asSequence()
      .flatMap { urlFootprint ->
        SearchService.getInstance()
          .searchWord(project, urlFootprint)
          .caseSensitive(false)
          .inContexts(SearchContext.IN_STRINGS)
          .inScope(TaperingScope(project, modulesToSearchIn.toSet()))
          .includeInjections()
          .buildLeafOccurrenceQuery()
          .findAll()
      }
      .mapNotNull { textOccurrence: TextOccurrence ->
        runReadAction {
         // The non-strict lookup lets the occurrence's own element serve as the host.
         val injectionHost =  PsiTreeUtil.getNonStrictParentOfType(textOccurrence.element, PsiLanguageInjectionHost::class.java)

          // the first appropriate reference of the enclosing host counts only if it is a URL path reference
          return@runReadAction injectionHost?.references?.firstOrNull { isAppropriateReference(it, searchParams) } as? UrlPathReference
        }
      }
  }

  override fun searchForRequestsFormingAnEdge(edge: MsDiagramEdge,
                                              searchParams: RequestsSearcher.SearchParams,
                                              indicator: ProgressIndicator?): Iterable<MsDiagramRequest> {
    // Only an edge from a webservice to an external endpoint with a supported relationship has
    // requests behind it; any other edge yields an empty list.
    val webservice = edge.source.identifyingElement as? MsDiagramWebservice
    val externalEndpoint = edge.target.identifyingElement as? MsDiagramExternalEndpoint
    if (webservice == null || externalEndpoint == null || edge.relationship !in SUPPORTED_RELATIONSHIPS) return emptyList()

    indicator?.isIndeterminate = true
    indicator?.text = indicatorText

    val project = webservice.module.project
    val requests: MutableList<MsDiagramRequest> = mutableListOf()

    // - process normal requests
    findModulesEndpointUrls(listOf(webservice.module), endpointTypesToSearch, project, searchParams)[webservice.module]
      ?.filter { it.authorities.any { auth -> (auth as? Authority.Exact)?.text == externalEndpoint.authority } }
      ?.forEach {
        // Here a target info matches when any of its exact authorities equals the endpoint's
        // authority. This is looser than the single-authority rule used when the graph is built.
        requests += RequestToExternalEndpoint(webservice, externalEndpoint, it, null)
      }

    // - process raw requests in code
    findRawUrlsInCode(listOf(webservice.module), project, searchParams)
      .filter { externalEndpoint.authority in it.context.authorities }
      .forEach {
        // Raw references reuse the endpoint's stored target info, which is null when the endpoint
        // was first created from a path reference.
        requests += RequestToExternalEndpoint(webservice, externalEndpoint, externalEndpoint.targetInfo, it)
      }

    return requests
  }

  companion object {
    /**
     * These are the client endpoint types returned by endpointTypesToSearch, used both for the
     * graph and for searches behind a single edge.
     */
    private val CLIENT_ENDPOINT_TYPES: Set<EndpointType> = setOf(EndpointTypes.HTTP_CLIENT_TYPE, EndpointTypes.WEBSOCKET_CLIENT_TYPE)
    private val SUPPORTED_RELATIONSHIPS: Set<MsDiagramRelationship> = setOf(BASE_HTTP_REQUEST_RELATIONSHIP, WEBSOCKET_REQUEST_RELATIONSHIP)

    // words searched in string literals to find raw URLs in code
    private val URL_FOOTPRINTS = listOf("http", "https", "ws", "wss", "://")
  }
}
