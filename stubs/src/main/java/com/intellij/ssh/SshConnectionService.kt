// Stand-in for the host platform's SshConnectionService: finds the local SSH agent by SSH_AUTH_SOCK.
package com.intellij.ssh

import java.net.SocketAddress
import java.net.UnixDomainSocketAddress
import java.util.function.Supplier

class SshConnectionService {
  /** The local SSH agent's socket and a label for it, or null when no agent runs. */
  val agentProxyConnectorFactory: Supplier<Pair<SocketAddress, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }?.let { UnixDomainSocketAddress.of(it) to "ssh-agent at $it" }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}
