// Stand-in for the host's microservices plug-in: EndpointsProvider, one framework's source of endpoints for the Endpoints view.
package com.intellij.microservices.endpoints

import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement

interface EndpointsProvider<G, E> {
  val endpointType: EndpointType

  val presentation: FrameworkPresentation

  fun getStatus(project: Project): Status

  fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<G>

  fun getEndpoints(group: G): Iterable<E>

  fun getEndpointPresentation(group: G, endpoint: E): ItemPresentation

  fun isValidEndpoint(group: G, endpoint: E): Boolean = true

  fun getModificationTracker(project: Project): ModificationTracker

  fun getNavigationElement(group: G, endpoint: E): PsiElement? = getDocumentationElement(group, endpoint)

  fun getDocumentationElement(group: G, endpoint: E): PsiElement? = null

  fun uiDataSnapshot(sink: DataSink, group: G, endpoint: E) { }

  enum class Status { UNAVAILABLE, AVAILABLE, HAS_ENDPOINTS }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<EndpointsProvider<*, *>> = ExtensionPointName.create("com.intellij.microservices.endpointsProvider")

    @JvmField
    val URL_TARGET_INFO: DataKey<Iterable<UrlTargetInfo>> = DataKey.create("microservices.url.targetInfo")

    /** The registered providers whose framework the project uses. */
    @JvmStatic
    fun getAvailableProviders(project: Project): Sequence<EndpointsProvider<*, *>> =
      EP_NAME.extensionList.asSequence().filter { it.getStatus(project) != Status.UNAVAILABLE }
  }
}
