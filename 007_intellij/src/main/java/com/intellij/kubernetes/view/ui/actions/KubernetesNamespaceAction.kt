/*
 * Toggle action for a single namespace. It is checked when the model's request namespace equals
 * its own, and choosing it schedules a switch to that namespace.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.AnActionEvent

internal class KubernetesNamespaceAction(internal val namespace: String) : KubernetesModelBasedDumbAwareToggleAction() {

  override fun update(e: AnActionEvent) {
    super.update(e)
    // The base update has already hidden the action when no ready model exists, so the label is
    // not set then.
    if (!e.presentation.isVisible) return
    e.presentation.apply {
      text = namespace
      setDescription(KubernetesBundle.messagePointer("action.Kubernetes.Namespace.description", namespace))
    }
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    val apiModel = getApiModel(e)!!
    return apiModel.namespaceForRequest == namespace
  }

  /**
   * The state argument is ignored, so choosing the item, even one already checked, schedules the
   * namespace again.
   */
  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val apiModel = getApiModel(e)!!
    apiModel.scheduleSetNamespace(namespace)
  }

}
