/*
 * Builds a virtual "network" node in the services view that groups five child contributors:
 * services, endpoints, port forwarding, ingresses and network policies. The children are created
 * lazily on first access. Each child is registered with Disposer as a child of this node, so
 * disposing the node disposes all of them. The children share this node's coroutineScope and API
 * model.
 */
package com.intellij.kubernetes.view

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.SynchronizedClearableLazy
import kotlinx.coroutines.CoroutineScope

class KubernetesNetworkServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
): KubernetesVirtualNodeServiceViewContributor<KubernetesNavigatableServiceViewContributor<*>>("network", apiModel, parentCoroutineScope) {

  /**
   * The presentation is built once, with a localized name and the network icon and no other text.
   */
  private val presentation = PresentationData(KubernetesBundle.message("KubernetesNetworkServiceViewContributor.descriptorName"),
                                              null, KubernetesIcons.Network, null)

  /**
   * SynchronizedClearableLazy creates the list once under synchronization, and after it is cleared
   * it builds fresh contributors on the next access.
   */
  private val services: SynchronizedClearableLazy<List<KubernetesNavigatableServiceViewContributor<*>>> = SynchronizedClearableLazy {
    listOf(
      KubernetesServicesServiceViewContributor(apiModel, coroutineScope),
      KubernetesEndpointsServiceViewContributor(apiModel, coroutineScope),
      KubernetesPortForwardingServiceViewContributor(apiModel, coroutineScope),
      KubernetesIngressesServiceViewContributor(apiModel, coroutineScope),
      KubernetesNetworkPoliciesServiceViewContributor(apiModel, coroutineScope)
    ).onEach {
      // Without this registration, the children would outlive the node when it is disposed.
      Disposer.register(this, it)
    }
  }

  override fun getPresentation() = presentation
  /**
   * Returns the lazy holder itself rather than the list, so the children are not created until the
   * holder is read.
   */
  override fun getServices() = services

}
