package com.intellij.micronaut.jam.websocket

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker

/** The WebSocket servers and clients of Micronaut. */
object MnWebSocketModel {
  /**
   * The annotation names that getJamClassElements searches by.
   */
  private const val SERVER = "io.micronaut.websocket.annotation.ServerWebSocket"
  private const val CLIENT = "io.micronaut.websocket.annotation.ClientWebSocket"

  /**
   * findServers and findClients search only the given scope and are not cached, unlike getServers.
   */
  @JvmStatic
  fun findServers(module: Module, scope: GlobalSearchScope): List<MnServerWebSocket> =
    JamService.getJamService(module.project).getJamClassElements(MnServerWebSocket.META, SERVER, scope)

  @JvmStatic
  fun findClients(module: Module, scope: GlobalSearchScope): List<MnClientWebSocket> =
    JamService.getJamService(module.project).getJamClassElements(MnClientWebSocket.META, CLIENT, scope)

  /** Every WebSocket server of the project. */
  @JvmStatic
  fun getServers(project: Project): List<MnServerWebSocket> =
    CachedValuesManager.getManager(project).getCachedValue(project) {
      // Searches allScope because the value is cached per project. Only servers are cached and
      // resolved by path; clients are reached through findClients alone.
      val servers = JamService.getJamService(project).getJamClassElements(MnServerWebSocket.META, SERVER, GlobalSearchScope.allScope(project))
      // The cached list is dropped when the UAST modification tracker changes.
      CachedValueProvider.Result.create(servers, UastModificationTracker.getInstance(project))
    }

  /** The servers whose path can stand for the given path. */
  @JvmStatic
  fun resolveUrl(project: Project, path: UrlPath): List<MnServerWebSocket> =
    getServers(project).filter { MnHttpUrlPathSpecification.parsePath(it.resourceValue).isCompatibleWith(path) }
}
