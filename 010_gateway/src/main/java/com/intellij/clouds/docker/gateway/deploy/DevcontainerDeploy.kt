/*
 * Connects a Gateway client to a Dev Container and does the setup around that connection.
 * performFirstConnection wraps connectToDevContainer and reports success, or the exception class,
 * to the usage collector before returning or rethrowing. connectToDevContainer gets its handle
 * from createConnectionHandle, which runs the full deploy cycle under its own nested lifetime,
 * registers the thin client for tracking and reacts when that client closes.
 * prepareBackendAndClient handles the backend download step and fetches the frontend, and
 * storeConnectionParamsInToContainer adds the link parameters to the container's config.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.download.useHelperContainerForDownloadBackendIfNecessary
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersClientConnStateCollector
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.connection.getSshId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.connection.HandleConnectionInfo
import com.jetbrains.gateway.ssh.getBuildNumberWithProductCode
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch

internal suspend fun connectToDevContainer(context: DockerDevcontainerDeployContext): Pair<GatewayConnectionHandle, UnattendedHostStatus> {
  val uiService = GatewayUIService.getServiceInstance()

  // A null from createConnectionHandle means the deploy data was not fully specified or the deploy
  // cycle gave no result; both become the same RuntimeException.
  val result = createConnectionHandle(context)
  ?: throw RuntimeException("Cannot connect to Dev Container")

  // Outside Gateway no connection frame is made: only the UI service is reset on the UI context,
  // and connected fires afterwards.
  if (!PlatformUtils.isGateway()) {
    withUiAnyModalityContext {
      uiService.reset()
    }
    uiService.connected.fire(Unit)
    return result
  }

  val frameManager = GatewayConnectionFrameManager.getInstance()
  // Frame creation and closing of the welcome frame run on the UI context, so connected fires only
  // after both have finished.
  withUiAnyModalityContext {
    frameManager.create(result.first)
    frameManager.closeWelcomeFrame()
  }
  uiService.connected.fire(Unit)

  return result
}

internal suspend fun DockerDevcontainerDeployContext.storeConnectionParamsInToContainer() {
  val devcontainer = devcontainer ?: error("Container should be present in the fully specified DockerDevcontainerDeployContext")
  // Unchecked cast: a context whose deploy data is not FullySpecified throws ClassCastException
  // here.
  val deployData = deployData as HostDeployInputs.FullySpecified
  modifyConfigFile(devcontainer) { oldConfig ->
    val connectionParams = oldConfig.connectionParams.orEmpty()
    // Existing params, or an empty set when null, are combined with the target's gateway link
    // parameters, so a first call stores only the link parameters.
    oldConfig.copy(connectionParams = connectionParams + deployData.deployTarget.gtwLinkParameters)
  }
}

suspend fun DockerDevcontainerDeployContext.performFirstConnection(): Pair<GatewayConnectionHandle, UnattendedHostStatus> {
  // Read before connecting, so the reported flag reflects the server as it was when the attempt
  // began.
  val hasSshId = dockerServer.getSshId() != null
  // Failure reports the exception class and success reports null; getOrThrow then rethrows the
  // original exception to the caller.
  val result = safeCatching { connectToDevContainer(this@performFirstConnection) }
  result.exceptionOrNull()?.let {
    GatewayDevcontainersUsagesCollector.onConnection(hasSshId, true, it.javaClass)
  }
  result.onSuccess {
    GatewayDevcontainersUsagesCollector.onConnection(hasSshId, true, null)
  }
  return result.getOrThrow()
}


private suspend fun createConnectionHandle(context: DockerDevcontainerDeployContext): Pair<GatewayConnectionHandle, UnattendedHostStatus>? {
  // Nested lifetime owned by this connection; it is handed to the close handler together with the
  // container.
  val connectionLifetime = Lifetime.Eternal.createNested()
  val deployData = context.deployData as? HostDeployInputs.FullySpecified
  if (deployData == null) return null
  val result = DeployFlowUtil.fullDeployCycle(connectionLifetime, deployData) ?: return null

  val clientHandle = result.first as ThinClientHandle
  val container = context.devcontainer ?: error("Container should be present in the fully specified DockerDevcontainerDeployContext")
  GatewayDevcontainersClientConnStateCollector.ClientTracker.instance.registerClient(clientHandle)
  // Each time clientClosed fires, a coroutine is launched on the eternal lifetime with this
  // connection's lifetime and container.
  clientHandle.clientClosed.advise(Lifetime.Eternal) {
    Lifetime.Eternal.launch(block = DevcontainerDeployCreateConnectionHandleClosure2x1(connectionLifetime, container))
  }


  // The anonymous handle supplies a localized title and asks to hide to tray on start;
  // HandleConnectionInfo wraps it with the context and host status, and its handle is what gets
  // returned.
  val handle = HandleConnectionInfo(object : GatewayConnectionHandle(clientHandle) {
    override fun getTitle(): String = DockerGatewayBundle.message("DockerGatewayConnectionProvider.gateway.to.devcontainer")
    override fun hideToTrayOnStart(): Boolean = true
  }, context, result.second).handle

  return handle to result.second
}

internal suspend fun DockerDevcontainerDeployContext.prepareBackendAndClient(progress: ProgressIndicator) {
  useHelperContainerForDownloadBackendIfNecessary(progress)
  val deployData = deployData as HostDeployInputs.FullySpecified
  // With no ideInfo the build number is null and the frontend download is skipped.
  val buildNumber = deployData.deployTarget.ideInfo?.getBuildNumberWithProductCode()
  if (buildNumber != null) {
    CodeWithMeClientDownloader.downloadFrontend(buildNumber, progress)
  }
}
