package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project

/**
 * One search of the Endpoints view: the endpoints that the available providers give for the project's modules,
 * filtered by the parsed query and the view settings, handed out page by page. The endpoints are collected, in a
 * read action, on the first request and kept; a new search makes a new cursor.
 */
internal class EndpointsCursor(val project: Project,
                               val model: EndpointsProjectModel,
                               val queryParser: EndpointsSearchQueryParser,
                               val showModules: Boolean,
                               val fromLibraries: Boolean,
                               val fromTests: Boolean) {
  /**
   * Null until the first requestItems. hasMoreItems treats null as more to come, so the first page
   * is always asked for.
   */
  @Volatile
  private var items: List<FlatEndpointItem<*, *>>? = null

  /**
   * The highest end index handed out so far; it never goes down.
   */
  @Volatile
  private var handedOut = 0

  /** The sum of the modification counts of the available providers; it changes when their endpoints may have. */
  fun getModificationCount(): Long =
    EndpointsProvider.getAvailableProviders(project).sumOf { it.getModificationTracker(project).modificationCount }

  fun hasMoreItems(): Boolean = items.let { it == null || handedOut < it.size }

  suspend fun requestItems(offset: Int, count: Int): List<FlatEndpointItem<*, *>> {
    val all = items ?: readAction { collectItems() }.also { items = it }
    // Both ends are clamped into the list. With 10 items, offset 8 and count 5 give 8..10, and
    // offset 12 gives an empty page.
    val from = offset.coerceIn(0, all.size)
    val to = (offset + count).coerceIn(from, all.size)
    handedOut = maxOf(handedOut, to)
    return all.subList(from, to)
  }

  private fun collectItems(): List<FlatEndpointItem<*, *>> {
    val entities = getModulesOrdered(model, project)
      .filter { fromTests || !model.isTestModule(it) }
      .filter { queryParser.modules.isEmpty() || it.name in queryParser.modules }
    val providers = EndpointsProvider.getAvailableProviders(project)
      .filter { queryParser.frameworks.isEmpty() || it.presentation.queryTag in queryParser.frameworks }
      .filter { queryParser.types.isEmpty() || it.endpointType.queryTag in queryParser.types }
      .toList()
    // One source for each pair of module and provider.
    val sources = entities.flatMap { entity ->
      providers.map { FlatEndpointProvider(entity, it, it.getModificationTracker(project)) }
    }
    // Providers differ in their group and endpoint types, and the cast lets the generic itemsOf
    // take any of them.
    @Suppress("UNCHECKED_CAST")
    return sources.flatMap { itemsOf(it as FlatEndpointProvider<Any, Any>) }.filter(::matches)
  }

  private fun <G : Any, E : Any> itemsOf(source: FlatEndpointProvider<G, E>): List<FlatEndpointItem<G, E>> {
    val provider = source.provider
    val entity: EndpointsModuleEntity = source.module ?: return emptyList()
    val filter = model.createFilter(entity, fromLibraries, fromTests)
    val items = provider.getEndpointGroups(project, filter).flatMap { group ->
      provider.getEndpoints(group).map { endpoint ->
        FlatEndpointItem(project, entity, provider, group, endpoint, provider.getEndpointPresentation(group, endpoint))
      }
    }
    // Sorted within one module and provider by text, ignoring case, then by method order, with no
    // order last. The overall order is module name, then provider, then this.
    return items.sortedWith(compareBy({ it.presentableText.lowercase() }, { it.methodOrder ?: Int.MAX_VALUE }))
  }

  /** Whether a row passes the HTTP methods of the query and contains each of its free words. */
  private fun matches(item: FlatEndpointItem<*, *>): Boolean {
    val methods = queryParser.httpMethods
    // Once the query names HTTP methods, a row without any of them, including a row with no
    // methods, is dropped.
    if (methods.isNotEmpty() && item.methods.none { method -> methods.any { it.equals(method, ignoreCase = true) } }) return false
    val text = listOfNotNull(item.presentableText, item.methodPresentation, item.locationString, item.frameworkPresentation.title)
    // A query without free words keeps every row.
    return queryParser.words.all { word -> text.any { it.contains(word, ignoreCase = true) } }
  }
}
