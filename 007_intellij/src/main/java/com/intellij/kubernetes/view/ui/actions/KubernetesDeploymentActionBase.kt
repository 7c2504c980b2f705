/*
 * Provides a base for deployment actions that are visible only when a deployment descriptor is the
 * selected item. A factory function fetches the registered deployment action group, and an
 * extension property reads the selected item.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.view.KubernetesDeploymentServiceViewDescriptor
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import io.kubernetes.client.openapi.models.V1Deployment

abstract class KubernetesDeploymentActionBase : KubernetesResourceActionBase<V1Deployment>(V1Deployment::class) {

  override fun isVisible(event: AnActionEvent): Boolean =
    super.isVisible(event) && event.selectedDeploymentDescriptor != null
}

fun createDeploymentActions(): ActionGroup {
  // The cast fails if the id is not registered as an action group.
  return ActionManager.getInstance().getAction("Kubernetes.DeploymentActions") as ActionGroup
}

val AnActionEvent.selectedDeploymentDescriptor: KubernetesDeploymentServiceViewDescriptor?
  get() = dataContext.getData(PlatformDataKeys.SELECTED_ITEM) as? KubernetesDeploymentServiceViewDescriptor
