/*
 * Pod action base and helpers. The base extends the resource visibility check so that a pod
 * descriptor must be the selected Service View item, which the selectedPodDescriptor extension
 * reads from the event's data context.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.view.KubernetesPodServiceViewDescriptor
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import io.kubernetes.client.openapi.models.V1Pod

abstract class KubernetesPodActionBase : KubernetesResourceActionBase<V1Pod>(V1Pod::class) {

  override fun isVisible(event: AnActionEvent): Boolean =
    super.isVisible(event)
      && event.selectedPodDescriptor != null

}

fun createPodActions(): ActionGroup =
  ActionManager.getInstance().getAction("Kubernetes.PodActions")
    .let { it as ActionGroup }

val AnActionEvent.selectedPodDescriptor: KubernetesPodServiceViewDescriptor?
  get() = dataContext.getData(PlatformDataKeys.SELECTED_ITEM)
    .let { selected ->
      when (selected) {
        is KubernetesPodServiceViewDescriptor -> selected
        else -> null
      }
    }
