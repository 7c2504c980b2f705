/*
 * Builds the deploy target for a devcontainer connection from a chosen IDE. An ALREADY_INSTALLED
 * IDE needs an install path, and a DOWNLOAD IDE needs a link and a download directory.
 * withSpecifiedIde reads deployData and remoteProjectPath from the context, then replaces
 * deployData.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfig
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeInfo
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import com.jetbrains.gateway.ssh.util.makeRemotePath
import java.net.URI
import org.jetbrains.annotations.ApiStatus

internal fun IdeWithStatus.toInstalledIde(): InstalledIde {
  // Any other status throws IllegalStateException, so callers must filter first.
  check(status == IdeStatus.ALREADY_INSTALLED)
  return InstalledIde(product, buildNumber, pathOnHost!!)
}

internal fun List<IntelliJPlatformProduct>.computeBackend(config: DevcontainerIdeConfig?): IntelliJPlatformProduct? {
  // A null config or jetbrains section gives a null prefix, which matches only a product whose
  // platformPrefix is null.
  val backend: String? = config?.jetbrains?.platformPrefix()
  return firstOrNull { it.platformPrefix == backend }
         ?: IntelliJPlatformProduct.product // falls back to the current product when no prefix matches
}

@ApiStatus.Internal
suspend fun DockerDevcontainerDeployContext.withSpecifiedIde(ide: IdeWithStatus) {
  // Only WithDeployedWorker carries the hostAccessor used below, so any other input fails here.
  val deployData = deployData as? HostDeployInputs.WithDeployedWorker
                   ?: error("Input data for connection is underspecified")
  val hostAccessor = deployData.hostAccessor

  val remoteProjectPath = remoteProjectPath ?: error("Project path is not specified")
  val deployTargetInfo = when (ide.status) {
    IdeStatus.DOWNLOAD -> {
      val downloadDir = downloadDir ?: error("Download dir is not specified")
      val ideInfo = IdeInfo(ide.product, ide.buildNumber)
      // The install directory is resolved on the remote host from downloadDir, and a missing link
      // throws.
      DeployTargetInfo.DeployWithDownload(
        URI.create(ide.download?.link ?: error("IDE in suggestion list has no download link specified: $ideInfo")),
        IdeInstallDir.create(hostAccessor.makeRemotePath(downloadDir), hostAccessor),
        ideInfo,
        null,
      )
    }
    IdeStatus.ALREADY_INSTALLED -> {
      val installedIde = InstalledIde(ide.product, ide.buildNumber, ide.pathOnHost!!)
      DeployTargetInfo.NoDeploy(installedIde.pathToIde, installedIde)
    }
  }
  // This runs after every check, so a failure above leaves the old deployData in place.
  this@withSpecifiedIde.deployData = deployData.upgrade(remoteProjectPath, deployTargetInfo)
}
