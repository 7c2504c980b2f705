/*
 * Opens the interception dialog for the resource selected in the Kubernetes view. When the user
 * confirms, the Telepresence model starts creating an interception for that resource with the
 * options chosen in the dialog.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.kubernetes.view.ui.actions.resource
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction

class TelepresenceCreateInterceptionAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Enabled and visible only with an api model, a selected item that carries a resource, and
    // Telepresence enabled.
    e.presentation.isEnabledAndVisible = e.apiModel?.let {
      e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)
        ?.resource != null &&
      TelepresenceModel.isEnabled()
    } ?: false
  }

  override fun actionPerformed(e: AnActionEvent) {
    val apiModel = e.apiModel!!
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(e.project, "telepresence-create-interception")
    val telepresenceInterceptionDialog = TelepresenceInterceptionDialog(apiModel, emptyList())
    // showAndGet returns true only on OK; cancelling the dialog creates nothing.
    if (telepresenceInterceptionDialog.showAndGet()) {
      apiModel.telepresenceModel.launchInterceptionCreation(
        e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)!!.resource!!,
        telepresenceInterceptionDialog.storeAndGetSelectedOptions(),
      )
    }

  }
}
