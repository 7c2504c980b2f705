/*
 * Resolves ws-scheme URLs to Micronaut WebSocket server declarations. The factory builds a
 * resolver only for projects that have the ServerWebSocket annotation class and returns null
 * otherwise. Both resolve and getVariants parse each declaration's resourceValue with the HTTP
 * path parser. They wrap the parsed path, the supported schemes and the declaration in an
 * MnWebSocketTargetInfo. This resolver never supplies authority hints.
 */
package com.intellij.micronaut.provider.websocket

import com.intellij.ide.presentation.Presentation
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.websocket.MnWebSocketModel
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import java.util.Collections

private const val WEBSOCKET_METHOD = "WEBSOCKET"

@Presentation(icon = "AllIcons.Webreferences.WebSocket", typeName = "Micronaut WebSocket")
internal class MnWebSocketUrlResolver(private val myProject: Project) : UrlResolver {

  override val supportedSchemes: List<String> = UrlConstants.WS_SCHEMES

  override fun getAuthorityHints(schema: String?): List<Authority.Exact> {
    return Collections.emptyList()
  }

  override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> {
    // Each combination that the request path expands to is resolved on its own and the results are
    // concatenated. A declaration that matches two combinations therefore appears twice.
    return UrlPath.combinations(request.path)
      .flatMap { path ->
        MnWebSocketModel.resolveUrl(myProject, path).map { resolved ->
          val urlPath = MnHttpUrlPathSpecification.parsePath(resolved.resourceValue)
          MnWebSocketTargetInfo(supportedSchemes, urlPath, resolved)
        }
      }.asIterable()
  }

  override fun getVariants(): Iterable<UrlTargetInfo> {
    // Unlike resolve, this does no path matching and returns every server that getServers reports.
    return MnWebSocketModel.getServers(myProject)
      .asSequence()
      .map { server ->
        val urlPath = MnHttpUrlPathSpecification.parsePath(server.resourceValue)
        MnWebSocketTargetInfo(supportedSchemes, urlPath, server)
      }.asIterable()
  }

  class Factory : UrlResolverFactory {
    override fun forProject(project: Project): UrlResolver? {
      // Null means this project gets no Micronaut WebSocket resolver.
      if (!hasWebSocketLibrary(project)) return null

      return MnWebSocketUrlResolver(project)
    }
  }
}
