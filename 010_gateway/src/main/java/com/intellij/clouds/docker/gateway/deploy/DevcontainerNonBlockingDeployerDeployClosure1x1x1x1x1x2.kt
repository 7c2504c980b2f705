/*
 * Asks the user to choose a backend in a modal dialog and fails if they cancel. A registry flag
 * chooses between a multistage dialog holding only the remote-project panel and the backend
 * selection dialog, which also gets the scope and host accessor.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionDialog
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainerLocateRemoteProjectPanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x2(
  private val deployer: DevcontainerNonBlockingDeployer,
  private val context: DockerDevcontainerDeployContext,
  private val hostAccessor: DockerHighLevelHostAccessor,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val isUseMultiPanelDialog = Registry.`is`("devcontainers.use.separate.project.panel")

    val backendSelectionDialog: DialogWrapper = if (isUseMultiPanelDialog) {
      DevcontainersMultistagePanelDialog(deployer.project, context, listOf(DevcontainerLocateRemoteProjectPanel()))
    } else {
      DevcontainerBackendSelectionDialog(deployer.project, context, scope, hostAccessor)
    }

    // showAndGet blocks until the dialog closes and returns false on cancel; it runs under a
    // write-intent read action.
    val ok = writeIntentReadAction { backendSelectionDialog.showAndGet() }
    if (!ok) {
      // error throws IllegalStateException, so invoke fails instead of returning normally.
      error("Interrupted by user")
    }
  }
}
