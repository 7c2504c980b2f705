/*
 * Packages Docker agent creation as a parameterless suspend function object that a coroutine can
 * invoke later.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.createAgent
import com.intellij.remoteServer.configuration.RemoteServer

internal class DevcontainerBuildingStagePanelOnEnterAgentClosure1x1(
  private val connection: RemoteServer<DockerCloudConfiguration>
) : suspend () -> DockerAgent {
  override suspend fun invoke(): DockerAgent {
    // The configuration is read on each call, not captured when this object is built.
    val cfg = connection.configuration
    return cfg.createAgent()
  }
}
