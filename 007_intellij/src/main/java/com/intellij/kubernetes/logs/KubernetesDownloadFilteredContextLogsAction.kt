/*
 * Toolbar action that records a usage event and then starts downloading logs through the tab's
 * logs manager.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

class KubernetesDownloadFilteredContextLogsAction : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * Runs on a background thread, as getActionUpdateThread requests. The action is disabled when
   * there is no manager, its job manager is disposed or its API model is disconnected; otherwise
   * it is enabled and shown.
   */
  override fun update(e: AnActionEvent) {
    val logsManager = e.logManager()
    if (logsManager == null || logsManager.isJobManagerDisposed || !logsManager.apiModel.isConnected) {
      e.presentation.isEnabled = false
    } else {
      e.presentation.isEnabledAndVisible = true
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Does nothing when the event yields no manager.
    val logsManager = e.logManager() ?: return
    KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-download-logs-from-tab-action")
    logsManager.launchDownloadLogs()
  }
}
