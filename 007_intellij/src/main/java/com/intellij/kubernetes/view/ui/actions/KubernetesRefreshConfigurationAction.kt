/*
 * An action that reloads the Kubernetes configuration, but only after checking that kubectl can be
 * run. The update method enables the action only when a project is open and the API provider's
 * refreshing state equals Refreshed. The perform step asks kubectl for its version under a modal
 * progress dialog. If no version comes back, it shows the installation notification instead of
 * refreshing. Otherwise it saves all open documents and starts an asynchronous configuration
 * refresh.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.execution.process.ProcessNotCreatedException
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.ide.progress.runWithModalProgressBlocking

internal class KubernetesRefreshConfigurationAction : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Returning BGT makes the platform call update on a background thread rather than the UI
    // thread.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val project = e.project
    // Visibility depends only on the project, so the action stays visible but disabled while the
    // provider reports any state other than Refreshed.
    e.presentation.isVisible = project != null
    e.presentation.isEnabled = project != null
                               && KubernetesApiProvider.getInstance(project).refreshing == KubernetesApiProvider.Refreshed
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "refresh-configuration")
    // This blocks until the kubectl version query finishes and shows a modal progress dialog
    // meanwhile; the lambda's result becomes version.
    val version = runWithModalProgressBlocking(project, KubernetesBundle.message("kubectl.version.progressTitle")) {
      try {
        val executor = KubectlExecutor.getInstanceAsync(project)
        executor.getVersion()
      }
      catch (ex: ProcessNotCreatedException) {
        null
      }
    }
    if (version == null) {
      KubernetesNotificationManager.getInstance(project).showKubernetesInstallationNotification()
    } else {
      // Documents are saved first so that edits still held in the editor are on disk before the
      // asynchronous refresh reads the configuration.
      FileDocumentManager.getInstance().saveAllDocuments()
      KubernetesApiProvider.getInstance(project).refreshConfigurationAsync()
    }
  }
}
