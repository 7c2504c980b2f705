package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.deploy.performFirstConnection
import com.intellij.clouds.docker.gateway.deploy.storeConnectionParamsInToContainer
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import kotlinx.coroutines.CoroutineScope

/**
 * Finishes the wizard without a project: the Dev Container is built and its backend chosen, so the backend is downloaded,
 * the connection recorded in the container, and the first connection handed to the view.
 */
internal class DockerDeployViewOnMultistagePanelDoneClosure2(
  private val context: DockerDevcontainerDeployContext,
  private val view: DockerDeployView,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A null result means the download failed and its error was already shown.
    val download = DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling(DockerDeployViewOnMultistagePanelDoneClosure2x1x1(context))
    // Stops here, so nothing is recorded in the container and no connection is made without a
    // downloaded backend.
    if (download == null || download.isFailure) return
    // Recorded before the first connection, after the backend download succeeded.
    context.storeConnectionParamsInToContainer()
    val (connectHandle, hostStatus) = context.performFirstConnection()
    view.onDone(connectHandle, hostStatus)
  }
}
