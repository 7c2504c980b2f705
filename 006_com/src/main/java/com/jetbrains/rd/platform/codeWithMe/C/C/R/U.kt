// The thin client's transport keeps the short obfuscated names that its callers use; each is written plainly from
// its use.
package com.jetbrains.rd.platform.codeWithMe.C.C.R

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.HostConnectionSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Opens the transport to the host that the settings name, for as long as [lifetime] lives. */
class U(private val lifetime: Lifetime) {
  private var settings: HostConnectionSettings? = null

  fun C(settings: HostConnectionSettings) {
    this.settings = settings
  }

  /** Connects; the transport closes when [connectionLifetime] or the opener's lifetime ends. */
  suspend fun C(connectionLifetime: Lifetime): K = withContext(Dispatchers.IO) {
    // Fails at once when no settings were given through C(settings) before connecting.
    val target = settings ?: throw IllegalStateException("no host to connect to")
    val socket = SocketChannel.open(InetSocketAddress(target.url.host, target.port()))
    // Both lifetimes close the socket, so whichever ends first closes it. Closing a SocketChannel
    // a second time has no effect.
    connectionLifetime.onTermination { socket.close() }
    lifetime.onTermination { socket.close() }
    // The name repeats the host and port that were dialled.
    K("tcp://${target.url.host}:${target.port()}", K.Channel(socket))
  }
}
