/*
 * Wraps a devcontainer and its deploy inputs as a suspend function of a coroutine scope that
 * ignores the scope and passes the deploy target's gtwLinkParameters to actualizeConfigFile.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.docker.agent.devcontainers.Devcontainer
import com.jetbrains.gateway.ssh.HostDeployInputs

import kotlinx.coroutines.CoroutineScope

internal class DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure6x1x2(
  private val devcontainer: Devcontainer,
  private val deployInfo: HostDeployInputs,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The cast throws ClassCastException unless the deploy inputs are the FullySpecified variant,
    // which is where the deploy target is read from.
    val gtwLinkParameters = (deployInfo as HostDeployInputs.FullySpecified).deployTarget.gtwLinkParameters
    devcontainer.actualizeConfigFile(gtwLinkParameters)
  }
}
