/*
 * Downloads and extracts an IDE backend archive through a deploy worker running inside a helper
 * container, then stores the result as deploy data on the devcontainer context. The class is a
 * suspend function of a coroutine scope. Its invoke deploys the worker and prepares a download
 * directory for the main container's OS. It then downloads the archive into that directory,
 * extracts it there, and picks the matching installed IDE through the context's host accessor.
 * Cancellation is checked before downloading and before extracting.
 */
package com.intellij.clouds.docker.gateway.download

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.utils.pathString
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.utils.throwCancellationExceptionIfCanceled
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.RemoteHostBackendDownloader
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import kotlinx.coroutines.CoroutineScope

import java.nio.file.Paths

internal class DevcontainersBackendDownloaderUseHelperContainerForDownloadBackendIfNecessaryClosure2x1(
  private val progressIndicator: ProgressIndicator,
  private val helperContainer: DockerAgentContainer,
  private val downloader: RemoteHostBackendDownloader,
  private val mainContainerOs: DeployTargetOS,
  private val deployContextWithDownloadBackend: DockerDevcontainerDeployContext,
  private val deployInputs: HostDeployInputs.FullySpecified,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val hostDeployContext: HostDeployContext<Unit> = helperContainer.prepareDummyContext()

    val workerThatRunsInHelperContainer = DeployFlowUtil.checkHostAndDeployWorker(
      progressIndicator, hostDeployContext, DeployFlowUtil.ChecksConfig.NO_CHECKS
    )
    // Every later step runs through this worker, so a null result aborts with
    // IllegalStateException.
    checkNotNull(workerThatRunsInHelperContainer) { "Cannot deploy worker in to the helper container." }
    DevcontainersBackendDownloader.logger.info("Worker is deployed in to the helper container.")

    progressIndicator.text = GatewayBundle.message("ssh.deploy.downloading")
    // The main container's OS is passed here, not the helper's, so the prepared directory follows
    // the target system.
    val downloadDir = downloader.prepareDownloadDir(
      workerThatRunsInHelperContainer,
      mainContainerOs
    )
    val mainContainerPath: ShellArgument.RemotePath = downloadDir / downloader.archiveExtension

    throwCancellationExceptionIfCanceled(progressIndicator)
    // The download reports into a sub-progress weighted 0.4. Once it finishes, the fraction is set
    // directly to 0.8 before extraction.
    val downloadProgress = progressIndicator.createSubProgress(0.4)
    // Free space is measured in the download directory itself and handed to the downloader with
    // the archive path.
    val freeSpace: Long = workerThatRunsInHelperContainer.getAvailableSpace(downloadDir)
    downloader.downloadArchiveOnRemote(
      downloadProgress, workerThatRunsInHelperContainer, mainContainerPath, freeSpace
    )
    DevcontainersBackendDownloader.logger.info("IDE backed successfully downloaded by helper container")

    throwCancellationExceptionIfCanceled(progressIndicator)
    progressIndicator.fraction = 0.8
    progressIndicator.text = GatewayBundle.message("ssh.deploy.extractingArchive")
    // The archive unpacks into downloadDir, so the lookup below can match installed IDEs by that
    // directory's final name.
    workerThatRunsInHelperContainer.extractArchive(mainContainerPath, downloadDir)

    // The extracted IDE is the installed one whose path ends with the download directory name
    val deployTargetInfo = deployContextWithDownloadBackend.hostAccessor!!.getInstalledIDEs()
      .first { it.pathToIde.endsWith(Paths.get(downloadDir.pathString).fileName.toString()) }
      .let {
        // If hostAccessor is null this throws NullPointerException; if no installed IDE matches,
        // first throws NoSuchElementException.
        DeployTargetInfo.NoDeploy(it.pathToIde, it)
      }

    // The previous inputs are kept alongside the original project path and the newly found target.
    deployContextWithDownloadBackend.deployData = HostDeployInputs.FullySpecified(
      deployInputs.remoteProjectPath,
      deployTargetInfo,
      deployInputs,
    )
    DevcontainersBackendDownloader.logger.info("IDE backed archive successfully extracted by helper container")
  }
}
