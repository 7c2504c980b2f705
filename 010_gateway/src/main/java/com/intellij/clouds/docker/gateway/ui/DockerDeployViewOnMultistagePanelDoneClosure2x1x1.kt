package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.download.useHelperContainerForDownloadBackendIfNecessary
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.progress.ProgressIndicator

/**
 * Downloads the backend through a helper container if necessary, logging any failure as an error.
 */
internal class DockerDeployViewOnMultistagePanelDoneClosure2x1x1(private val context: DockerDevcontainerDeployContext) :
  suspend (ProgressIndicator) -> Result<Unit> {

  /**
   * The failure is logged at error level and is still returned, so the caller can act on it.
   */
  override suspend fun invoke(progress: ProgressIndicator): Result<Unit> = safeCatching {
    context.useHelperContainerForDownloadBackendIfNecessary(progress)
  }.onFailure {
    DockerDeployView.logger.error(it)
  }

}
