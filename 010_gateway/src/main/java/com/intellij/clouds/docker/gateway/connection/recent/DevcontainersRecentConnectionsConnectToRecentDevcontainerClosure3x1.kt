/*
 * Wraps a deploy context and a progress indicator as a suspend function of a coroutine scope;
 * invoking it ignores the scope and calls useHelperContainerForDownloadBackendIfNecessary on the
 * context with the stored progress.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.download.useHelperContainerForDownloadBackendIfNecessary
import com.intellij.openapi.progress.ProgressIndicator

import kotlinx.coroutines.CoroutineScope

internal class DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure3x1(
  private val context: DockerDevcontainerDeployContext,
  private val progress: ProgressIndicator,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    context.useHelperContainerForDownloadBackendIfNecessary(progress)
  }
}
