// Stand-in for the remote-development launcher's HostTunnelConnector: makes a port on a host reachable from a local port.
package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress

interface HostTunnelConnector {
  val host: String
  val type: String

  /** Returns the local port through which [port] on the host's [remoteLocalAddress] is reached while [lifetime] lasts. */
  suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int
}
