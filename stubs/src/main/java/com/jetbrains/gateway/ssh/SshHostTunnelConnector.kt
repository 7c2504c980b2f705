// Stand-in for the remote-development launcher's SSH tunnel: forwards a local port with the system's ssh client.
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.net.ServerSocket

class SshHostTunnelConnector(private val credentials: RemoteCredentials) : HostTunnelConnector {
  override val host: String get() = credentials.host
  override val type: String = "ssh"

  override suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int {
    val localPort = ServerSocket(0, 0, localAddress).use { it.localPort }
    val command = listOf("ssh", "-N", "-p", credentials.port.toString(),
                         "-L", "${localAddress.hostAddress}:$localPort:$remoteLocalAddress:$port",
                         "${credentials.userName}@${credentials.host}")
    val process = ProcessBuilder(command).redirectErrorStream(true).start()
    lifetime.onTermination { process.destroy() }
    return localPort
  }
}
