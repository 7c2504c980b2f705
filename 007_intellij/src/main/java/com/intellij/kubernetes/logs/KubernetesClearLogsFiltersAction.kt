package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

/** Clears the text, time range and pattern filters of the logs tab. */
class KubernetesClearLogsFiltersAction : DumbAwareAction() {

  /**
   * update reads only the event's data, so it may run off the event dispatch thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Disabled wherever the event carries no log manager. actionPerformed checks again, since the
    // two calls need not see the same state.
    e.presentation.isEnabled = e.logManager() != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val logsManager = e.logManager() ?: return
    KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project,
                                                                  KubernetesUsageTriggerCollector.LOGS_CLEAR_LOGS_FILTERS_ACTION_ID)
    logsManager.filterModel.clearFilters()
  }
}
