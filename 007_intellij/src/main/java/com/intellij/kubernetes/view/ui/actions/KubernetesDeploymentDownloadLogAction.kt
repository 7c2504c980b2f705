/*
 * Action on a selected deployment that records a usage event and then asks the project's logs
 * service to schedule a download of that deployment's logs, passing along the API model and the
 * event's mapper. update only refreshes the description text, so it never changes availability.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.execution.KubernetesLogsService
import com.intellij.openapi.actionSystem.AnActionEvent

class KubernetesDeploymentDownloadLogAction: KubernetesDeploymentActionBase() {

  /**
   * Puts the deployment's name into the description; the !! calls throw if the event carries no
   * resource or the resource has no metadata.
   */
  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    event.presentation.setDescription(
      KubernetesBundle.messagePointer("action.Kubernetes.DeploymentDownloadLog.named.description", event.resource!!.metadata!!.name))
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    // The usage event is logged before any download work is scheduled, so it is recorded even if
    // scheduling later fails.
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "deployment-download")
    val downloader = KubernetesLogsService.getInstance(project)
    // The selected resource must be a V1Deployment and a mapper must be present, otherwise !!
    // throws.
    downloader.scheduleDownloading(apiModel, event.resource!!, event.mapper!!)
  }
}
