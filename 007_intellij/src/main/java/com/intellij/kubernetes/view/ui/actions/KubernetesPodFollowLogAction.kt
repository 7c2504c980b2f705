/*
 * Opens a live log view in the editor for one container of the selected pod, with a nested group
 * that offers one such action per container. Running it looks up, by name, this action's container
 * among the init, basic and ephemeral containers of the selected pod resource. It sets that
 * container as the only current container of a new context logs manager and opens the editor
 * titled with the container name.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.view.KubernetesPodServiceViewDescriptor
import com.intellij.kubernetes.view.getPodBasicContainers
import com.intellij.kubernetes.view.getPodEphemeralContainers
import com.intellij.kubernetes.view.getPodInitContainers
import com.intellij.kubernetes.view.ui.actions.logs.openLogsInEditor
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnActionEvent
import io.kubernetes.client.openapi.models.V1Container
import java.util.function.Supplier
import javax.swing.Icon

class KubernetesPodFollowLogAction(container: V1Container, isPerformParentGroup: Boolean = true)
  : KubernetesPodContainerActionBase(container, isPerformParentGroup) {

  override val text: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodFollowLog.text")

  override val description: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodFollowLog.description", container.name)

  override val icon: Icon get() = KubernetesIcons.ShowLogs

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "pod-following")
    // A new manager is created on each run, so every opened view has its own container selection.
    val logsManager = KubernetesContextLogsManager(apiModel)
    with(event.selectedPodDescriptor!!) {
      // Searching all three container kinds lets the action resolve init and ephemeral containers
      // too, and the container object is then taken from the descriptor's current resource.
      val container = getPodInitContainers(resource) + getPodBasicContainers(resource) + getPodEphemeralContainers(resource)
      // If no container with that name remains in the resource, the action returns without opening
      // anything.
      val logsContainer = container.find { this@KubernetesPodFollowLogAction.container.name == it.name } ?: return
      logsManager.currentContainers.value = listOf(logsContainer)
      // The API provider is cast to `Disposable` and passed in as a parent; a provider of another
      // type raises a `ClassCastException` here.
      openLogsInEditor(apiModel.project, apiModel, apiModel.apiProvider as Disposable, logsManager, this@KubernetesPodFollowLogAction, logsContainer.name + " logs");
    }
  }

  class Group : KubernetesPodContainerActionBase.SmartPopupActionGroup() {

    override fun createAction(descriptor: KubernetesPodServiceViewDescriptor, container: V1Container, isPerformParentGroup: Boolean): KubernetesPodFollowLogAction =
      KubernetesPodFollowLogAction(container, isPerformParentGroup)
  }
}
