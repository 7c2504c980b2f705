/*
 * Adds an action, enabled and visible only with an open project, that fills a fresh deploy context
 * through a dialog and passes it to the project's non-blocking deployer.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

internal class DevcontainerCreateAction : DumbAwareAction() {
  override fun update(e: AnActionEvent) {
    e.presentation.setEnabledAndVisible(e.project != null)
  }

  /**
   * update only reads e.project, so it can run on a background thread.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val context = DockerDevcontainerDeployContext()
    // If the dialog is cancelled, the action ends with nothing deployed.
    if (!DialogDialog(context, project).showAndGet())
      return

    DevcontainerNonBlockingDeployer.getInstance(project).deploy(context)
  }
}
