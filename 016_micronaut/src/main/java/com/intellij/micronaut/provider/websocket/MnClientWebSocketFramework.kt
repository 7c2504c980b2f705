/*
 * Supplies Micronaut WebSocket client declarations to the endpoints view by way of
 * getEndpointGroups. It finds nothing unless the filter is module-scoped and that module sees the
 * ServerWebSocket annotation class. Otherwise it delegates to a SourceTestLibSearcher that runs
 * MnWebSocketModel::findClients.
 */
package com.intellij.micronaut.provider.websocket

import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.websocket.MnClientWebSocket
import com.intellij.micronaut.jam.websocket.MnWebSocketModel
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.jvm.cache.SourceTestLibSearcher
import com.intellij.openapi.project.Project

class MnClientWebSocketFramework : MnWebSocketFramework<MnClientWebSocket>() {
  private val clientsSearcher = SourceTestLibSearcher(
    "MN_WEBSOCKET_CLIENTS",
    MnWebSocketModel::findClients,
  )

  override val endpointType: EndpointType
    get() = EndpointTypes.WEBSOCKET_CLIENT_TYPE

  override fun getEndpointGroups(
    project: Project,
    filter: EndpointsFilter,
  ): Iterable<MnClientWebSocket> {
    // Only a module filter carries the module and the test and library flags that the searcher
    // needs, so any other filter yields an empty list.
    if (filter !is ModuleEndpointsFilter) return emptyList()
    // Clients are gated on the server annotation class too, since hasWebSocketLibrary checks only
    // that class.
    if (!hasWebSocketLibrary(filter.module)) return emptyList()
    // Whether test sources and libraries are searched comes straight from the filter.
    return clientsSearcher.iterable(filter.module, filter.fromTests, filter.fromLibraries)
  }

  override val presentation = FrameworkPresentation(
    "Micronaut-WebSocket-Client",
    MicronautBundle.message("micronaut.websocket.client.framework.title"),
    MicronautIcons.MicronautLogo,
  )
}
