package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.DumbAwareAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Intercepts a deployment of the current namespace, picked in the interception dialog.
 */
class TelepresenceCreateInterceptionFromListAction : DumbAwareAction() {
  /**
   * update runs on a background thread; it reads only the data context and a setting.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.apiModel != null && TelepresenceModel.isEnabled()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val apiModel = e.apiModel ?: return
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(apiModel.project, "telepresence-create-interception-from-list")
    showCreateInterceptionDialog(apiModel)
  }
}

/**
 * Reads the deployments of [apiModel], lets the user pick one and the options in the interception dialog, and
 * intercepts it.
 */
fun showCreateInterceptionDialog(apiModel: KubernetesApiModel) {
  // The deployments are read in the model's scope, off the UI thread. The dialog is then built and
  // shown on the EDT.
  apiModel.coroutineScope.launch {
    // With no deployments read, the list is empty and the dialog has no workload row.
    val workloads = apiModel.getResource(KubernetesEntity.Deployment).getValue().orEmpty()
    withContext(Dispatchers.EDT) {
      val dialog = TelepresenceInterceptionDialog(apiModel, workloads)
      if (dialog.showAndGet()) {
        // Nothing happens on cancel or when no workload is picked. In both cases the options
        // entered are not stored either.
        dialog.selectedWorkload?.let { apiModel.telepresenceModel.launchInterceptionCreation(it, dialog.storeAndGetSelectedOptions()) }
      }
    }
  }
}
