package com.intellij.clouds.docker.gateway.utils

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.executor.DockerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfig
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.Download
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.StandIn

class BackendUtilsTest {
  /**
   * Only the status and the install path vary between test backends.
   */
  private fun ide(status: IdeStatus, path: String? = null) =
    IdeWithStatus(IntelliJPlatformProduct.GOLAND, "241.1", status, Download("https://example.org/goland-241.1.tar.gz"), path, "2024.1", null)

  /** A context whose worker is deployed into a container, with its project path. */
  private fun contextWithWorker(): DockerDevcontainerDeployContext = runBlocking {
    val executor = DockerCommandExecutor(DockerAgentContainer(DockerAgent(null), "container"))
    val hostInfo = HostDeployInputs.WithHostInfo(executor.wrap())
    DockerDevcontainerDeployContext().apply {
      deployData = hostInfo
      val worker = DeployFlowUtil.checkHostAndDeployWorker(EmptyProgressIndicator(), this, DeployFlowUtil.ChecksConfig.NO_CHECKS)!!
      // deployData first holds the host info that checkHostAndDeployWorker needs, then is replaced
      // by the deployed worker. NO_CHECKS skips the host checks.
      deployData = HostDeployInputs.WithDeployedWorker(DockerHighLevelHostAccessor(executor, worker), hostInfo)
      remoteProjectPath = "/workspaces/app"
    }
  }

  @Test
  fun `the backend named in the customizations is preselected, else the host's own product`() {
    StandIn.application()
    val products = listOf(IntelliJPlatformProduct.IDEA, IntelliJPlatformProduct.GOLAND)
    assertEquals(IntelliJPlatformProduct.GOLAND, products.computeBackend(DevcontainerIdeConfig(DevcontainerIdeConfig.Jetbrains(backend = "GoLand"))))
    // Rider is not in the list, so the host's own product is used instead.
    assertEquals(IntelliJPlatformProduct.product, products.computeBackend(DevcontainerIdeConfig(DevcontainerIdeConfig.Jetbrains(backend = "Rider"))))
  }

  @Test
  fun `an installed backend is run where it is, a downloadable one is downloaded into the download folder`() = runBlocking {
    val installed = contextWithWorker()
    installed.withSpecifiedIde(ide(IdeStatus.ALREADY_INSTALLED, "/opt/goland"))
    val noDeploy = installed.deployData as HostDeployInputs.FullySpecified
    // The context's project path is carried into the deploy data.
    assertEquals("/workspaces/app", noDeploy.remoteProjectPath)
    assertEquals("/opt/goland", (noDeploy.deployTarget as DeployTargetInfo.NoDeploy).pathToIde)

    // A downloaded backend needs downloadDir set, and it becomes the install folder itself.
    val downloaded = contextWithWorker().apply { downloadDir = "/dist" }
    downloaded.withSpecifiedIde(ide(IdeStatus.DOWNLOAD))
    val download = (downloaded.deployData as HostDeployInputs.FullySpecified).deployTarget as DeployTargetInfo.DeployWithDownload
    assertEquals("https://example.org/goland-241.1.tar.gz", download.downloadUrl.toString())
    assertEquals("/dist", download.installDir.path.pathString)
  }

  @Test
  fun `a backend cannot be chosen before the worker is deployed or without a download folder`() {
    // A fresh context has no deployed worker, so choosing a backend fails.
    assertThrows<IllegalStateException> { runBlocking { DockerDevcontainerDeployContext().withSpecifiedIde(ide(IdeStatus.ALREADY_INSTALLED, "/opt/goland")) } }
    // No downloadDir is set, so a downloadable backend cannot be chosen.
    assertThrows<IllegalStateException> { runBlocking { contextWithWorker().withSpecifiedIde(ide(IdeStatus.DOWNLOAD)) } }
  }
}
