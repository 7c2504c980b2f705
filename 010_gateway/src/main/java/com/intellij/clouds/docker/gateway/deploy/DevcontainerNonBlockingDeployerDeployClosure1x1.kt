/*
 * Runs as a suspending closure that catches every failure from creating or awaiting the runtime,
 * so the statistics and promises are updated before anything propagates; only cancellation is
 * rethrown, and all other errors end normally here.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.docker.DockerRuntimesManager
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

// Creates the deferred devcontainer runtime via [DockerRuntimesManager], waits for it and
// reports the outcome to the container and connection promises and to the usage statistics.
internal class DevcontainerNonBlockingDeployerDeployClosure1x1(
  private val manager: DockerRuntimesManager,
  private val deployer: DevcontainerNonBlockingDeployer,
  private val title: String,
  private val context: DockerDevcontainerDeployContext,
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus>>,
  private val hasSshConfig: Boolean,
  private val hasGitData: Boolean,
  private val containerPromise: CompletableDeferred<DockerAgentContainer>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // runCatching also catches CancellationException, which is why the failure branch rethrows it
    // after recording the outcome.
    val runtimeResult = runCatching {
      val deferredRuntime = manager.createDeferredRuntime(deployer.project, title,
                                                          DevcontainerNonBlockingDeployerDeployClosure1x1x1x1(context, title, deployer, manager,
                                                                                                              connectPromise))
      deferredRuntime.await()
    }

    runtimeResult
      .onSuccess {
        GatewayDevcontainersUsagesCollector.onCreateContainer(hasSshConfig, hasGitData)
        // The success path completes only the container promise and leaves connectPromise to
        // whatever the inner closure does with it.
        containerPromise.complete(it.agentContainer)
      }
      .onFailure {
        GatewayDevcontainersUsagesCollector.onCreateContainerFailed(hasSshConfig, hasGitData, it)
        containerPromise.completeExceptionally(it)
        // Both promises fail with the same throwable, so waiters on either see one cause; a
        // promise that is already completed ignores this call.
        connectPromise.completeExceptionally(it)
        // Rethrowing cancellation lets the coroutine's cancellation propagate, while any other
        // error is swallowed once both promises carry it.
        if (it is CancellationException) {
          throw it
        }
      }
  }
}
