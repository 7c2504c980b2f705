/*
 * Supplies Micronaut WebSocket server declarations to the endpoints view by way of
 * getEndpointGroups. It finds nothing unless the filter is module-scoped and that module sees the
 * ServerWebSocket annotation class. Otherwise it delegates to a SourceTestLibSearcher that runs
 * MnWebSocketModel::findServers.
 */
package com.intellij.micronaut.provider.websocket

import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.websocket.MnServerWebSocket
import com.intellij.micronaut.jam.websocket.MnWebSocketModel
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.jvm.cache.SourceTestLibSearcher
import com.intellij.openapi.project.Project

class MnServerWebSocketFramework : MnWebSocketFramework<MnServerWebSocket>() {
  private val serversSearcher = SourceTestLibSearcher(
    "MN_WEBSOCKET_SERVERS",
    MnWebSocketModel::findServers,
  )

  override val endpointType: EndpointType
    get() = EndpointTypes.WEBSOCKET_SERVER_TYPE

  override fun getEndpointGroups(
    project: Project,
    filter: EndpointsFilter,
  ): Iterable<MnServerWebSocket> {
    // Only a module filter carries the module and the test and library flags that the searcher
    // needs, so any other filter yields an empty list.
    if (filter !is ModuleEndpointsFilter) return emptyList()
    if (!hasWebSocketLibrary(filter.module)) return emptyList()
    // Whether test sources and libraries are searched comes straight from the filter, so the same
    // module can give different results per scope.
    return serversSearcher.iterable(filter.module, filter.fromTests, filter.fromLibraries)
  }

  override val presentation = FrameworkPresentation(
    "Micronaut-WebSocket-Server",
    MicronautBundle.message("micronaut.websocket.server.framework.title"),
    MicronautIcons.MicronautLogo,
  )
}
