/*
 * Runs the context's first connection and completes the shared connection deferred that deploy
 * exposed in its Result.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x3(
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus>>,
  private val context: DockerDevcontainerDeployContext,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // If performFirstConnection throws, complete is never reached and this code leaves the
    // deferred uncompleted.
    connectPromise.complete(context.performFirstConnection())
  }
}
