package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.view.ui.settings.KubernetesViewConfigurable
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.DumbAwareAction

/**
 * Opens the settings page of the cluster browser, where the kubectl path is set.
 */
class KubernetesShowSettingsAction : DumbAwareAction() {
  /**
   * Update only checks for a project, cheap enough for a background thread.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.project != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Update disables the action when there is no project, so this normally opens the page for a
    // project.
    ShowSettingsUtil.getInstance().showSettingsDialog(e.project, KubernetesViewConfigurable::class.java)
  }
}
