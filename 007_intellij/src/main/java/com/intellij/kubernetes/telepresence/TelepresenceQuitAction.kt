/*
 * Action that ends the Telepresence session. update shows and enables it only when the event's API
 * model has a Telepresence model whose shouldShowOperationsActions is true. actionPerformed logs a
 * usage event, then calls scheduleQuit.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

class TelepresenceQuitAction : DumbAwareAction() {

  override fun update(e: AnActionEvent) {
    val apiModel = e.apiModel
    val telepresenceModel = apiModel?.telepresenceModel
    e.presentation.setEnabledAndVisible(telepresenceModel != null && telepresenceModel.shouldShowOperationsActions)
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(e.project, "telepresence-quit")
    // The !! relies on update enabling the action only when apiModel is non-null.
    val apiModel = e.apiModel!!
    val telepresenceModel = apiModel.telepresenceModel
    telepresenceModel.scheduleQuit()
  }
}
