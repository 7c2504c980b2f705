package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.CheckedDisposable
import kotlinx.coroutines.launch

/**
 * Leaves the interception [resource] that the node it was last given to ([disposable]) shows.
 */
class TelepresenceLeaveInterceptionAction : DumbAwareAction() {
  /**
   * The action keeps the interception of the node last set here. It is hidden while this is null.
   */
  var resource: TelepresenceObject? = null

  var disposable: CheckedDisposable? = null

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Hidden once the node's disposable is disposed. A null disposable does not hide it.
    e.presentation.isEnabledAndVisible = e.apiModel != null && resource != null && disposable?.isDisposed != true
  }

  override fun actionPerformed(e: AnActionEvent) {
    val apiModel = e.apiModel ?: return
    // Read before launching, so a later change of resource does not change what is deleted.
    val interception = resource ?: return
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(apiModel.project, "telepresence-leave")
    // The delete runs in the model's scope, so the action returns at once.
    apiModel.coroutineScope.launch { apiModel.telepresenceModel.delete(interception) }
  }
}
