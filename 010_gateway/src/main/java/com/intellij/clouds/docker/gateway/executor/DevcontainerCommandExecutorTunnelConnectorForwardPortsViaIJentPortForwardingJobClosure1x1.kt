/*
 * Forwards a local port to a host and port reachable through an IJent tunnel, as a suspending
 * function run in the coroutine scope it is given. Once forwarding is set up, it completes the
 * launch job so that whoever waits on it can go on.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.tunnels.forwardLocalPort

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerCommandExecutorTunnelConnectorForwardPortsViaIJentPortForwardingJobClosure1x1(
  private val ijentApi: IjentPosixApi,
  private val localPort: Int,
  private val remotePort: Int,
  private val remoteLocalAddress: String,
  private val launchJob: CompletableJob,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scope.forwardLocalPort(
      ijentApi.tunnels,
      localPort,
      ijentApi.tunnels.hostAddressBuilder(remotePort.toUShort())
        .hostname(remoteLocalAddress)
        .build()
    )
    // signals that the forwarding has been started
    launchJob.complete()
  }
}
