/*
 * Downloads an IDE backend for a devcontainer inside a short-lived helper container that has the
 * devcontainer's shared Docker volume mounted at a fixed download directory. The entry point
 * requires fully specified deploy inputs, picks a downloader from the deploy target type, and
 * guesses the main container's OS. It then hands these to a closure run inside the helper
 * container, and it only logs failures from that closure. The other helpers expand an archive and
 * leave a success marker, create a per-hash download directory, and build a minimal deploy context
 * for a container.
 */
package com.intellij.clouds.docker.gateway.download

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.executor.DockerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.clouds.docker.gateway.utils.withHelperContainer
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.settings.DockerMount
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.util.toClientMount
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.LocalFileRemoteHostDownloader
import com.jetbrains.gateway.ssh.RemoteHostBackendDownloader
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.makeRemotePath

/**
 * The shared volume is mounted at this path in the helper container, and prepareDownloadDir builds
 * its per-hash directories under the same path.
 */
private const val DOWNLOAD_DIR = "/tmp/devcontainer-backends"

suspend fun DockerDevcontainerDeployContext.useHelperContainerForDownloadBackendIfNecessary(progress: ProgressIndicator) {
  val data = deployData as? HostDeployInputs.FullySpecified ?: throw IllegalStateException("Deploy data should be fully specified for download")
  // Data that is not fully specified throws, but a target that is not a DeployBase just returns
  // and skips the helper-container download.
  val deployTarget = data.deployTarget as? DeployTargetInfo.DeployBase ?: return

  val downloader = deployTarget.createDownloader()
  val mainContainerOs = data.hostAccessor.guessOs()

  val agent = devcontainer?.agent ?: throw IllegalStateException("Context should be fully specified.")
  val helper = HelperImage.BackendDownload
  val imageTag = helper.tag

  DevcontainersBackendDownloader.logger.info("Trying to download backed with helper container... image: $imageTag")

  val downloadVolume = DevcontainersSharedVolume.getOrCreateSharedVolume(agent)
  // Mount the shared volume into the helper container at the download directory
  withHelperContainer(agent, helper, {
    withMounts(listOf(DockerMount(downloadVolume.volume.name, DOWNLOAD_DIR, "volume").toClientMount()))
  }) { c ->
    DevcontainersBackendDownloader.logger.info("Helper container created.")

    // Any failure from the closure is caught and logged as a warning instead of being thrown to
    // the caller.
    safeCatching(
      DevcontainersBackendDownloaderUseHelperContainerForDownloadBackendIfNecessaryClosure2x1(
        progress, c, downloader, mainContainerOs, this@useHelperContainerForDownloadBackendIfNecessary, data
      )
    ).onFailure {
      DevcontainersBackendDownloader.logger.warn(it)
    }
  }
}

private fun DeployTargetInfo.DeployBase.createDownloader(): RemoteHostBackendDownloader {
  // Only download-URL and local-file targets are supported, and any other DeployBase subtype
  // throws.
  return when (this) {
    is DeployTargetInfo.DeployWithDownload -> LinkRemoteHostDownloader(downloadUrl)
    is DeployTargetInfo.DeployFromLocalFile -> LocalFileRemoteHostDownloader(localFile)
    else -> throw IllegalStateException("Unexpected deploy type: $this")
  }
}

internal suspend fun HighLevelHostAccessor.extractArchive(archiveLocation: ShellArgument.RemotePath, downloadRemotePath: ShellArgument.RemotePath) {
  try {
    expandArchive(archiveLocation, downloadRemotePath, 600_000)
    // The marker file is created only after expansion returns normally, so its presence shows that
    // extraction finished.
    createPathOnRemote(downloadRemotePath / ".expandSucceeded", FileSystemItem.File)
  } catch (e: Throwable) {
    // The archive is deleted on both the failure path and the success path, and the original error
    // is rethrown after cleanup.
    removePathOnRemote(archiveLocation)
    throw e
  }

  removePathOnRemote(archiveLocation)
}

internal suspend fun RemoteHostBackendDownloader.prepareDownloadDir(worker: HighLevelHostAccessor, os: DeployTargetOS): ShellArgument.RemotePath {
  val installDir = worker.makeRemotePath(DOWNLOAD_DIR)
  val downloadHash = getDownloadHash(os)
  // Each distinct download hash gets its own directory, for example hash abc gives
  // /tmp/devcontainer-backends/abc.
  val result = installDir / downloadHash
  result.also { worker.createPathOnRemote(it) }

  return result
}

internal fun DockerAgentContainer.prepareDummyContext(): HostDeployContext<Unit> {
  val exec = DockerCommandExecutor(this)
  val helperHostInfo = HostDeployInputs.WithHostInfo(exec.wrap())

  // This context exposes only host info that wraps a command executor for this container, and it
  // has no host accessor or project path.
  class HelperContainerDeployContext : HostDeployContext<Unit> {
    override var config: Unit = Unit
    override var deployData: HostDeployInputs = helperHostInfo
    override val hostAccessor: HighLevelHostAccessor? = null
    override val remoteProjectPath: String? = null
  }

  return HelperContainerDeployContext()
}

internal object DevcontainersBackendDownloader {
  val logger: Logger = logger<DevcontainersBackendDownloader>()
}
