package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The node of the port forwardings running in the context of [apiModel]: one child per active forwarding,
 * updated whenever a forwarding starts or ends.
 */
internal class KubernetesPortForwardingServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: kotlinx.coroutines.CoroutineScope) :
  KubernetesServiceViewContributorBase<PortForwardingProcess>("portForwardings", apiModel, parentCoroutineScope),
  KubernetesNavigatableServiceViewContributor<PortForwardingProcess> {

  init {
    // Every change in the flow fires a children change for this node, with no filtering by
    // context. Collection lasts as long as coroutineScope.
    KubernetesPortForwardingService.getInstance().portForwardingChangedFlow
      .onEach { apiModel.project.fireKubernetesServiceChanged(ServiceEventListener.EventType.SERVICE_CHILDREN_CHANGED, this) }
      .launchIn(coroutineScope)
  }

  /**
   * A single descriptor is shared by the group node. It shows only the common node actions.
   */
  private val descriptor = object : ServiceViewDescriptor {
    override fun getPresentation(): ItemPresentation =
      PresentationData(KubernetesBundle.message("KubernetesPortForwardingServiceViewContributor.descriptorName"), null, KubernetesIcons.ForwardPorts, null)

    override fun getToolbarActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForToolbar())

    override fun getPopupActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForPopup())

    override fun isContentPartVisible(): Boolean = !showServiceViewContentInEditor
  }

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  /**
   * Only active forwardings of this context are listed. An ended forwarding drops out on the next
   * rebuild.
   */
  override fun getServices(project: Project): List<PortForwardingProcess> =
    KubernetesPortForwardingService.getInstance().listPortForwardings(apiModel).filter(PortForwardingProcess::isActive)

  /**
   * A new descriptor is made per call. The label is the object name followed by the
   * space-separated mappings, and the addresses are comma-separated as the location.
   */
  override fun getServiceDescriptor(project: Project, service: PortForwardingProcess): ServiceViewDescriptor =
    object : ServiceViewDescriptor {
      override fun getPresentation(): ItemPresentation = with(service.portForwarding) {
        PresentationData("${objectInfo.name} ${mappings.joinToString(" ")}", addresses.joinToString(","), KubernetesIcons.ForwardPorts, null)
      }
    }

  /** Forwardings are no resources of the cluster, so navigation never stops here. */
  override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean = false
}
