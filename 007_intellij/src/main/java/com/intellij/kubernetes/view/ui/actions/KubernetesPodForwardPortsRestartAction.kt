/*
 * Restarts the port forwardings selected in the event context. `update` enables the action when at
 * least one selected forwarding has no process or only an inactive one. `actionPerformed` gets or
 * creates the process for every selected forwarding inside a single write action, and subscribes
 * the project's notification service to each process so its errors are reported.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PORT_FORWARDINGS
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.components.service

class KubernetesPodForwardPortsRestartAction : KubernetesModelBasedDumbAwareAction() {

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    with(event.presentation) {
      // For example, one active and one missing process enable the action; all active, or no
      // forwarding data in the event, disable it.
      this.isEnabled = event.getData(PORT_FORWARDINGS)
        ?.any { forwarding ->
          KubernetesPortForwardingService.getInstance().getPortForwardingProcess(apiModel, forwarding)
            .let { it == null || !it.isActive }
        } ?: false
    }
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // Asserted non-null, so running without forwarding data in the event raises a
    // `NullPointerException`.
    val forwardings = event.getData(PORT_FORWARDINGS)!!
    val notifications = apiModel.project.service<KubernetesPortForwardingNotificationService>()
    runWriteAction {
      for (forwarding in forwardings) {
        val process = KubernetesPortForwardingService.getInstance().getOrCreatePortForwarding(apiModel, forwarding, true)
        notifications.subscribeOnProcessAndNotifyErrors(process)
      }
    }
  }
}
