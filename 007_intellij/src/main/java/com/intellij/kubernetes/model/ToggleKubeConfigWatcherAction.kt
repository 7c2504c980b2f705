/*
 * A toggle action that logs a usage event on each change and stores the new state in isEnabled,
 * which isSelected reads back.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

internal class ToggleKubeConfigWatcherAction : ToggleAction() {
  /**
   * Runs the update on a background thread.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
  override fun isSelected(e: AnActionEvent): Boolean = isEnabled

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(e.project, "toggle-watcher")
    isEnabled = state
  }
}
