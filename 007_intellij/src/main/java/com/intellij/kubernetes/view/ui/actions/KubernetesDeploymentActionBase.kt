package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import io.kubernetes.client.openapi.models.V1Deployment

abstract class KubernetesDeploymentActionBase : KubernetesResourceActionBase<V1Deployment>(V1Deployment::class) {

  /**
   * Visible only when the base check passes and a deployment descriptor is currently selected.
   */
  override fun isVisible(event: AnActionEvent): Boolean =
    super.isVisible(event) && event.selectedDeploymentDescriptor != null
}
