package com.intellij.micronaut.provider.websocket

import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.websocket.MnClientWebSocket
import com.intellij.micronaut.jam.websocket.MnServerWebSocket
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.uast.UastModificationTracker
import icons.JavaUltimateIcons
import javax.swing.Icon

/**
 * Lists Micronaut WebSocket beans in the Endpoints view: each bean is one endpoint, its path.
 */
abstract class MnWebSocketFramework<T : JamPsiClassMicronautBean> : EndpointsUrlTargetProvider<T, T> {
  override fun getStatus(project: Project): EndpointsProvider.Status =
    if (hasWebSocketLibrary(project)) EndpointsProvider.Status.HAS_ENDPOINTS else EndpointsProvider.Status.UNAVAILABLE

  /**
   * Each bean is its own group, holding that bean as its one endpoint.
   */
  override fun getEndpoints(group: T): Iterable<T> = listOf(group)

  override fun getEndpointPresentation(group: T, endpoint: T): ItemPresentation = object : ItemPresentation {
    // A bean with no path shows as "/".
    override fun getPresentableText(): String = resourceValue(endpoint) ?: "/"

    override fun getLocationString(): String? = endpoint.psiElement?.name

    override fun getIcon(unused: Boolean): Icon = JavaUltimateIcons.Web.RequestMapping
  }

  override fun isValidEndpoint(group: T, endpoint: T): Boolean = endpoint.isValid()

  /**
   * The endpoint list is refreshed when the UAST modification count changes.
   */
  override fun getModificationTracker(project: Project): ModificationTracker = UastModificationTracker.getInstance(project)

  override fun getDocumentationElement(group: T, endpoint: T): PsiElement? = endpoint.psiElement

  /**
   * Only servers are URL targets; a client's path is one it connects to, so a client gives none.
   */
  override fun getUrlTargetInfo(group: T, endpoint: T): Iterable<UrlTargetInfo> {
    val server = endpoint as? MnServerWebSocket ?: return emptyList()
    return listOf(MnWebSocketTargetInfo(UrlConstants.WS_SCHEMES, MnHttpUrlPathSpecification.parsePath(server.resourceValue), server))
  }

  /**
   * T may be neither kind of bean, and then there is no path.
   */
  private fun resourceValue(endpoint: T): String? = when (endpoint) {
    is MnServerWebSocket -> endpoint.resourceValue
    is MnClientWebSocket -> endpoint.resourceValue
    else -> null
  }
}
