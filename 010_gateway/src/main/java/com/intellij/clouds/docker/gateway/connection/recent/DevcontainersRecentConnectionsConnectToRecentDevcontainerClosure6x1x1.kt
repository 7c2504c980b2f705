/*
 * Wraps a deploy context as a suspend function of a progress indicator that calls
 * useHelperContainerForDownloadBackendIfNecessary on it. The Result from safeCatching is unwrapped
 * by getOrLogException, so a failure is logged and yields null instead of being thrown.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.download.useHelperContainerForDownloadBackendIfNecessary
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator

/**
 * Messages are logged under the DevcontainersRecentConnections category.
 */
private val logger = logger<DevcontainersRecentConnections>()

internal class DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure6x1x1(
  private val context: DockerDevcontainerDeployContext,
) : suspend (ProgressIndicator) -> Unit? {
  override suspend fun invoke(progress: ProgressIndicator): Unit? = safeCatching {
    context.useHelperContainerForDownloadBackendIfNecessary(progress)
  }.getOrLogException(logger)
}
