/*
 * Opens the Kubernetes settings page; the action is shown and enabled only while the event carries
 * a project, and its update check runs on a background thread.
 */
package com.intellij.kubernetes.ui

import com.intellij.kubernetes.config.KubernetesConfigurable
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.DumbAwareAction

internal class ConfigureExternalSchemaAction : DumbAwareAction() {

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.project != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The settings page is chosen by its configurable class, in the event's project.
    ShowSettingsUtil.getInstance().showSettingsDialog(e.project, KubernetesConfigurable::class.java)
  }

}
