/*
 * Builds a diagram network of message-queue requests for a seed. All MQ usages of the chosen
 * provider type are resolved and grouped by module. Each module becomes one webservice node and
 * each distinct destination one destination node, and each usage adds one edge from its module's
 * webservice to its destination. searchForRequestsFormingAnEdge runs no new search: for a
 * webservice-to-destination edge with a supported relationship, it returns the requests already
 * stored on that edge.
 */
package com.intellij.microservices.ui.diagrams.model.searchers

import com.google.common.graph.Network
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQResolverManager
import com.intellij.microservices.mq.UnknownMQProviderType
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.ADMINISTRATION_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_AND_RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.STREAM_FORWARD_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.UNKNOWN_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQSeedElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.model.MsDiagramSeed
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.microservices.ui.diagrams.model.RequestToMQueue
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher.SearchParams
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.utils.mutableNetworkOf
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.progress.ProgressIndicator

class RequestsToMQSearcher : RequestsSearcher {
  override fun search(
    seed: MsDiagramSeed,
    searchParams: SearchParams,
    indicator: ProgressIndicator?,
  ): Network<MsDiagramEndpoint, MsDiagramRequest> {
    // An element seed takes the provider type from its first displayed destination, so an empty
    // list throws here; a whole-project seed searches every provider via UnknownMQProviderType.
    val (project, mqTypeToSearch) = when (seed) {
      is MsDiagramMQSeedElement -> Pair(seed.project, seed.destinationsToDisplay.first().type)
      is MsDiagramWholeProjectSeed -> Pair(seed.project, UnknownMQProviderType)
      else -> error("Unknown seed $seed")
    }

    // Both progress calls are safe calls, so passing a null indicator skips them.
    indicator?.isIndeterminate = true
    indicator?.text = MicroservicesUiBundle.message("microservices.diagrams.webservices.searching.mq.requests")

    // Variants are fetched inside a read action. The helper gets a lambda that resolves each
    // variant to its PSI element, and its result maps each module to that module's usages.
    val moduleToMQUsages = RequestsSearcher.resolveAllAndGroupByModules(runReadAction {
      MQResolverManager.getInstance(project).getAllVariants(mqTypeToSearch)
    }, indicator) { it.resolveToPsiElement() }

    // Usages from all modules are pooled before grouping, so modules that share a destination
    // share one node. For example, modules A and B both using queue q give one
    // MsDiagramMQDestination for q that holds both usages, with two edges into it.
    val destinationToMQElement = moduleToMQUsages.values.asSequence().flatten().groupBy { it.destination }.mapValues {
      MsDiagramMQDestination(project, it.key, it.value)
    }
    val moduleToWebservice = moduleToMQUsages.mapValues { MsDiagramWebservice(it.key) }
    val requestsGraph = mutableNetworkOf<MsDiagramEndpoint, MsDiagramRequest>(moduleToWebservice.values)

    for ((module, usages) in moduleToMQUsages) {
      // Both maps are keyed from moduleToMQUsages, so the lookups below always find an entry.
      val webservice = moduleToWebservice[module]!!
      // Test-only modules are skipped unless fromTests is set. Their usages were grouped before
      // this check, so they still count in the destination nodes built above.
      if (!searchParams.fromTests && webservice.containsTestsOnly) continue
      for (usage in usages) {
        val target = destinationToMQElement[usage.destination]!!
        // Each usage gets its own edge, which carries that usage as a RequestToMQueue.
        requestsGraph.addEdge(webservice, target, RequestToMQueue(webservice, target, usage))
      }
    }

    return requestsGraph
  }

  override fun searchForRequestsFormingAnEdge(
    edge: MsDiagramEdge,
    searchParams: SearchParams,
    indicator: ProgressIndicator?,
  ): Iterable<MsDiagramRequest> {
    val source = edge.source.identifyingElement
    val target = edge.target.identifyingElement
    // An edge that fails any of these checks yields an empty list. An edge that passes returns the
    // list that was filled when it was built.
    if (source !is MsDiagramWebservice || target !is MsDiagramMQDestination || !SUPPORTED_RELATIONSHIPS.contains(edge.relationship)) return emptyList()
    return edge.requests.asIterable()
  }

  companion object {
    /**
     * Lists the MQ relationships plus UNKNOWN_RELATIONSHIP. HTTP and websocket relationships are
     * absent, so this searcher ignores those edges.
     */
    private val SUPPORTED_RELATIONSHIPS = setOf(ADMINISTRATION_RELATIONSHIP,
                                                RECEIVE_RELATIONSHIP,
                                                SEND_RELATIONSHIP,
                                                SEND_AND_RECEIVE_RELATIONSHIP,
                                                STREAM_FORWARD_RELATIONSHIP,
                                                UNKNOWN_RELATIONSHIP)
  }
}
