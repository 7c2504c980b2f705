// Stand-in for the remote-development launcher's DeployTargetInfo: which backend a connection runs and how it gets onto the host.
package com.jetbrains.gateway.ssh.deploy

import com.jetbrains.gateway.ssh.IdeInfo
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import java.net.URI
import java.nio.file.Path

sealed class DeployTargetInfo {
  abstract val ideInfo: IdeInfo?

  /** The parameters of a connection link that name this target. */
  abstract val gtwLinkParameters: Map<String, String>

  sealed class DeployBase : DeployTargetInfo() {
    abstract val installDir: IdeInstallDir
  }

  class DeployWithDownload(val downloadUrl: URI, override val installDir: IdeInstallDir, override val ideInfo: IdeInfo, val checksumUrl: URI?) : DeployBase() {
    override val gtwLinkParameters: Map<String, String>
      get() = ideParameters(ideInfo) + ("downloadUrl" to downloadUrl.toString())
  }

  class DeployFromLocalFile(val localFile: Path, override val installDir: IdeInstallDir, override val ideInfo: IdeInfo) : DeployBase() {
    override val gtwLinkParameters: Map<String, String>
      get() = ideParameters(ideInfo)
  }

  class NoDeploy(val pathToIde: String, val installedIde: InstalledIde) : DeployTargetInfo() {
    override val ideInfo: IdeInfo get() = IdeInfo(installedIde.product, installedIde.buildNumber)

    override val gtwLinkParameters: Map<String, String>
      get() = ideParameters(ideInfo) + ("idePath" to pathToIde)
  }

  companion object {
    private fun ideParameters(ideInfo: IdeInfo) = mapOf("productCode" to ideInfo.product.productCode, "buildNumber" to ideInfo.buildNumber)

    /** The target that link parameters name: an installed backend when they give its path, else none. */
    fun fromGtwLinkParameters(parameters: Map<String, String>, useSelfContainedLocalBackend: Boolean = false): DeployTargetInfo? {
      val product = parameters["productCode"]?.let { IntelliJPlatformProduct.fromProductCode(it) } ?: return null
      val buildNumber = parameters["buildNumber"] ?: return null
      val idePath = parameters["idePath"] ?: return null
      return NoDeploy(idePath, InstalledIde(product, buildNumber, idePath))
    }
  }
}
