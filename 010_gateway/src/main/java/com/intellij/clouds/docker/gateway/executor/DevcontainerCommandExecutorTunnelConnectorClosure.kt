/*
 * Opens a tunnel from this machine to a port inside a dev container and returns the local port a
 * client should connect to. connect picks one of two routes: IJent port forwarding when the
 * registry flag is set or no exposed host port is found, otherwise the container's exposed host
 * port, tunneled over SSH when the connection has an SSH config.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.docker.ijent.DockerIjentDeployingStrategy
import com.intellij.docker.agent.devcontainers.waitForHostPort
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.net.NetUtils
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.SshHostTunnelConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Job
import java.net.InetAddress

internal class DevcontainerCommandExecutorTunnelConnectorClosure(private val executor: DevcontainerCommandExecutor) : HostTunnelConnector {
  override val host: String = NetUtils.getLocalHostString()

  override val type: String = "docker"

  override suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int {
    if (Registry.`is`("devcontainers.use.ijent.for.port.forwarding")) {
      return forwardPortsViaIJent(lifetime, port, remoteLocalAddress)
    }

    val exposedPort = waitForHostPort(executor.devcontainer)
    if (exposedPort == null) {
      thisLogger().error("Cannot find exposed dev container port. Force fallback to IJent ports forwarding")
      return forwardPortsViaIJent(lifetime, port, remoteLocalAddress)
    }

    // Without an SSH config the exposed port is returned directly; with one, the exposed port, not
    // the requested one, is tunneled over SSH.
    val credentials = executor.connection.getSshConfig()?.copyToCredentials() ?: return exposedPort
    return SshHostTunnelConnector(credentials).connect(lifetime, localAddress, remoteLocalAddress, exposedPort)
  }

  private suspend fun forwardPortsViaIJent(lifetime: Lifetime, remotePort: Int, remoteLocalAddress: String): Int {
    // A free local port is chosen here and passed to the forwarding block along with the remote
    // port and address.
    val localPort = NetUtils.findAvailableSocketPort()
    val api = DockerIjentDeployingStrategy.getOrCreateIjentApi(executor.devcontainer.agentContainer, executor.connection)
    val job = Job()
    val forwardingTask = lifetime.launch(
      block = DevcontainerCommandExecutorTunnelConnectorForwardPortsViaIJentPortForwardingJobClosure1x1(api, localPort, remotePort, remoteLocalAddress, job)
    )
    // The forwarding coroutine is cancelled when the lifetime terminates.
    lifetime.onTermination { forwardingTask.cancel() }
    // Suspends until the forwarding coroutine completes the launch job
    job.join()
    return localPort
  }
}
