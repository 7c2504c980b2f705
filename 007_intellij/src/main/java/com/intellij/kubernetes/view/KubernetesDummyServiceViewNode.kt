package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewContributor
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project

/**
 * The placeholder node of the cluster browser while kubeconfig files exist but none of their contexts is
 * loaded; it has no children, only the common node actions.
 */
class KubernetesDummyServiceViewNode : ServiceViewContributor<Any> {

  /**
   * The same descriptor serves as both the view descriptor and the service descriptor. Since there
   * are no services, only the view node appears.
   */
  private val descriptor = object : ServiceViewDescriptor {
    override fun getPresentation(): ItemPresentation =
      PresentationData(KubernetesBundle.message("KubernetesDummyServiceViewNode.text"), null, KubernetesIcons.Kubernetes_Y, null)

    override fun getToolbarActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForToolbar())

    override fun getPopupActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForPopup())
  }

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  /**
   * Always empty, because the placeholder has no children.
   */
  override fun getServices(project: Project): List<Any> = emptyList()

  override fun getServiceDescriptor(project: Project, service: Any): ServiceViewDescriptor = descriptor
}
