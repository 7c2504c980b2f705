/*
 * Attaches an interactive console to one container of the selected pod, with a nested group that
 * offers one console action per container. Running it records a usage event, has the selected pod
 * descriptor's content build a console panel for this action's container, and hands that panel
 * with the event's resource to the project's pod service.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesPodServiceViewDescriptor
import com.intellij.kubernetes.view.execution.KubernetesPodService
import com.intellij.openapi.actionSystem.AnActionEvent
import io.kubernetes.client.openapi.models.V1Container
import java.util.function.Supplier
import javax.swing.Icon

/**
 * When built outside the group, the action defaults to the generic console label rather than the
 * container name.
 */
class KubernetesPodOpenConsoleAction(container: V1Container, isPerformParentGroup: Boolean = true)
  : KubernetesPodContainerActionBase(container, isPerformParentGroup) {

  override val text: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodOpenConsole.text")

  override val description: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodOpenConsole.description", container.name)

  override val icon: Icon get() = AllIcons.Debugger.Console

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "pod-open-console")
    // A project, a selected pod descriptor and a resource must all be in the event; any missing
    // one raises a `NullPointerException`.
    val podDescriptor = event.selectedPodDescriptor!!
    // The console panel is built for this action's container from the selected pod descriptor.
    KubernetesPodService.getInstance(project).attachPodConsole(apiModel, event.resource!!, podDescriptor.content.createConsolePanel(container))
  }

  /**
   * Only the factory is supplied; the base group decides order, separators and when actions are
   * rebuilt.
   */
  class Group : KubernetesPodContainerActionBase.SmartPopupActionGroup() {

    override fun createAction(descriptor: KubernetesPodServiceViewDescriptor, container: V1Container, isPerformParentGroup: Boolean): KubernetesPodOpenConsoleAction =
      KubernetesPodOpenConsoleAction(container, isPerformParentGroup)
  }
}
