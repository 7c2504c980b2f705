/*
 * Suspendable callback that ends a connection's lifetime and then stops the devcontainer when
 * `shouldStopAfterShutdown` allows; the scope argument is not used.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.shouldStopAfterShutdown
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerDeployCreateConnectionHandleClosure2x1(
  private val connectionLifetime: LifetimeDefinition,
  private val container: Devcontainer,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The lifetime is terminated first, so the container is stopped only after the connection's
    // lifetime has ended.
    connectionLifetime.terminate(true)
    // When this check is false, the container keeps running after the connection ends.
    if (container.shouldStopAfterShutdown()) {
      container.stop()
    }
  }
}
