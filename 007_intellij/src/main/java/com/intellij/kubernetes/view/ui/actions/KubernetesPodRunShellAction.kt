/*
 * Adds an IDE action that opens a shell console in one container of the selected pod. When the
 * action is performed, it logs a usage event and takes the selected pod descriptor and resource
 * from the event. It then has the descriptor's content build a shell panel for this container and
 * passes both to the project's pod service to run. The nested Group supplies these actions through
 * its createAction factory, forwarding the container and the isPerformParentGroup flag.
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

internal class KubernetesPodRunShellAction(container: V1Container, isPerformParentGroup: Boolean = true)
  : KubernetesPodContainerActionBase(container, isPerformParentGroup) {

  override val text: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodRunShell.text")
  /**
   * The description is formatted with the container name, so each action's tooltip names its own
   * container.
   */
  override val description: Supplier<String> get() = KubernetesBundle.messagePointer("action.Kubernetes.PodRunShell.description", container.name)

  override val icon: Icon get() = AllIcons.Actions.ChangeView

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // The event must carry a project, a selected pod descriptor and a resource; if any of them is
    // null, the !! operators throw a NullPointerException.
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "pod-run-shell-console")
    val descriptor = event.selectedPodDescriptor!!
    // The shell panel is built for this action's container before runPodShell is called, so the
    // service receives a panel that is ready to use.
    KubernetesPodService.getInstance(project).runPodShell(apiModel, event.resource!!, descriptor.content.createShellPanel(container))
  }

  internal class Group : SmartPopupActionGroup() {
    override fun createAction(descriptor: KubernetesPodServiceViewDescriptor, container: V1Container, isPerformParentGroup: Boolean): KubernetesPodRunShellAction {
      return KubernetesPodRunShellAction(container, isPerformParentGroup)
    }
  }
}
