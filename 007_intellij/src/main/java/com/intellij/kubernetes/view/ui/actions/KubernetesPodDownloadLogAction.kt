/*
 * Downloads the log of one pod container, with a nested group that lists one download action per
 * container of the selected pod. Running the action records a usage event, then passes the API
 * model, the event's resource, this container and the event's mapper to the project's logs
 * service, which schedules the download.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesPodServiceViewDescriptor
import com.intellij.kubernetes.view.execution.KubernetesLogsService
import com.intellij.openapi.actionSystem.AnActionEvent
import io.kubernetes.client.openapi.models.V1Container
import java.util.function.Supplier
import javax.swing.Icon

/**
 * When built outside the group, the action defaults to showing the generic download label instead
 * of the container name.
 */
class KubernetesPodDownloadLogAction(container: V1Container, isPerformParentGroup: Boolean = true)
  : KubernetesPodContainerActionBase(container, isPerformParentGroup) {

  override val text: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodDownloadLog.text")

  /**
   * The container name is passed into the description message, so the tooltip names the target
   * container even when the label is generic.
   */
  override val description: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodDownloadLog.description", container.name)

  override val icon: Icon get() = AllIcons.Actions.Download

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "pod-download")
    // Fails with a NullPointerException if no project, resource or mapper is in the event context.
    KubernetesLogsService.getInstance(project).scheduleDownloading(apiModel, event.resource!!, container, event.mapper!!)
  }

  /**
   * Only the factory is supplied here; container walking, sorting and caching come from the base
   * group.
   */
  class Group : KubernetesPodContainerActionBase.SmartPopupActionGroup() {

    override fun createAction(descriptor: KubernetesPodServiceViewDescriptor, container: V1Container, isPerformParentGroup: Boolean): KubernetesPodDownloadLogAction =
      KubernetesPodDownloadLogAction(container, isPerformParentGroup)
  }
}
