/*
 * A toggle whose selected state mirrors the API model's all-namespaces flag.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.actionSystem.AnActionEvent

class KubernetesAllNamespacesAction : KubernetesModelBasedDumbAwareToggleAction() {

  override fun isSelected(e: AnActionEvent): Boolean {
    // Fails with a NullPointerException when the event carries no API model.
    val apiModel = getApiModel(e)!!
    return apiModel.isAllNamespaces
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(e.project!!, "all-namespaces")
    val apiModel = getApiModel(e)!!
    // The state argument is ignored; every toggle logs usage and schedules this fixed key string
    // as the namespace.
    apiModel.scheduleSetNamespace("Kubernetes.All.Namespaces.Label")
  }
}
