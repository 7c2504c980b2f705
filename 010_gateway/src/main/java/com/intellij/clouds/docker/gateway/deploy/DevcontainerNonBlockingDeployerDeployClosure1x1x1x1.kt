package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.build.createDevcontainerAndFinalizeContextPreparation
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.DockerRuntimesManager
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.openapi.application.EDT
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates the Dev Container for the runtime that [manager] makes, then picks its backend (the preselected IDE, or the
 * user's choice in a dialog), prepares backend and client, records the connection in the container, and starts the first
 * connection, whose outcome completes [connectPromise]. Returns the container.
 */
internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1(
  private val context: DockerDevcontainerDeployContext,
  private val title: String,
  private val deployer: DevcontainerNonBlockingDeployer,
  private val manager: DockerRuntimesManager,
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus>>,
) : suspend (DockerAgent) -> DockerAgentContainer {
  /**
   * The order is fixed: the container must exist before a backend can be chosen for it, and the
   * backend must be prepared before the connection is recorded and made.
   */
  override suspend fun invoke(agent: DockerAgent): DockerAgentContainer {
    val hostAccessor = context.createDevcontainerAndFinalizeContextPreparation(agent, deployer.project)
    // A preselected IDE skips the selection dialog; the dialog is Swing, so it is shown on the
    // EDT.
    if (context.preselectedIde != null) {
      DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x1(context, hostAccessor)()
    }
    else {
      withContext(Dispatchers.EDT) { DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x2(deployer, context, hostAccessor)(this) }
    }
    // A null result means the preparation failed; the deploy then ends with an error instead of
    // recording a connection to a backend that is not there.
    DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
      progress.text = title
      context.prepareBackendAndClient(progress)
    } ?: error("Cannot prepare the backend of $title")
    // Recorded only after the backend is ready, and before the first connection starts.
    context.storeConnectionParamsInToContainer()
    // The first connection is not awaited: the container is returned at once and its outcome
    // arrives through connectPromise.
    DockerMainCoroutineScopeHolder.getInstance().launch(block = DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x3(connectPromise, context))
    return context.devcontainer?.agentContainer ?: error("The context has no Dev Container")
  }
}
