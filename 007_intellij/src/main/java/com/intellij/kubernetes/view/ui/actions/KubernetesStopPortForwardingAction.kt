package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PORT_FORWARDINGS
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.openapi.actionSystem.AnActionEvent

/**
 * Stops the running port forwardings among those of the selected resource.
 */
class KubernetesStopPortForwardingAction : KubernetesModelBasedDumbAwareAction() {

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // Only disabled, never hidden, when no selected forwarding is running.
    event.presentation.isEnabled = activeProcesses(apiModel, event).isNotEmpty()
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    activeProcesses(apiModel, event).forEach(PortForwardingProcess::stop)
  }

  /**
   * Forwardings the service has no process for are skipped, and only active processes are kept, so
   * stop runs only on those still running.
   */
  private fun activeProcesses(apiModel: KubernetesApiModel, event: AnActionEvent): List<PortForwardingProcess> =
    event.getData(PORT_FORWARDINGS).orEmpty()
      .mapNotNull { KubernetesPortForwardingService.getInstance().getPortForwardingProcess(apiModel, it) }
      .filter { it.isActive }
}
