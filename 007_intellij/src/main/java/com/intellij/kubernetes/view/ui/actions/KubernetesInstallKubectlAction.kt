package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.install.FailedInstallation
import com.intellij.kubernetes.install.kubectl.installKubectl
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.DumbAwareAction

/**
 * Installs kubectl and makes it the one the plug-in runs; a failure is reported as a warning.
 */
class KubernetesInstallKubectlAction : DumbAwareAction() {
  /**
   * Update only checks for a project, so it can run on a background thread.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.project != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    // Only failures reach the user, as a warning. The empty indicator shows no progress while
    // kubectl installs.
    installKubectl(project, { result ->
      if (result is FailedInstallation) KubernetesNotificationManager.getInstance(project).reportWarning(result.message())
    }, EmptyProgressIndicator())
  }
}
