/*
 * Adds a container action that is shown only when the runtime's container is recognized as a
 * devcontainer. When run, it starts the container if it is stopped, then connects to it as a
 * recent devcontainer. Both success and failure are reported to usage statistics, and a failure
 * also reports its exception class.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.connection.recent.connectToRecentDevcontainer
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.action.containers.ContainerActionBase
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.connection.getSshId
import com.intellij.docker.runtimes.DockerApplicationRuntime
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.logger

internal class DevcontainerConnectAction : ContainerActionBase() {

  companion object {
    private val logger = logger<DevcontainerConnectAction>()
  }

  override fun isVisible(e: AnActionEvent, runtime: DockerApplicationRuntime): Boolean {
    return Devcontainer.asDevcontainer(runtime.agentContainer) != null
  }

  override suspend fun doPerformAction(e: AnActionEvent, runtime: DockerApplicationRuntime) {
    // Same check as isVisible; the action does nothing if it no longer holds.
    val devcontainer = Devcontainer.asDevcontainer(runtime.agentContainer) ?: return
    // The work runs in a launched coroutine, so doPerformAction returns without waiting for the
    // connection.
    DockerMainCoroutineScopeHolder.getInstance().launch {
      // Read before the connect attempt, so both outcomes report the same SSH flag.
      val hasSshConfig = runtime.server.getSshId() != null
      // Only a stopped runtime is started; a running one is used as is.
      if (!runtime.isRunning) devcontainer.start()
      safeCatching {
        connectToRecentDevcontainer(e.project, this, devcontainer, runtime.server)
        GatewayDevcontainersUsagesCollector.onConnection(hasSshConfig, false, null)
      }.onFailure {
        logger.error(it)
        GatewayDevcontainersUsagesCollector.onConnection(hasSshConfig, false, it.javaClass)
      }
    }
  }
}
