// Stand-in for the host platform's EelTunnelsPosixApi: sockets on a remote machine, reached through its agent.
package com.intellij.platform.eel

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import java.nio.ByteBuffer

interface EelTunnelsPosixApi {
  sealed class CreateFilePath {
    class MkTemp(val prefix: String, val suffix: String) : CreateFilePath()

    class Fixed(val path: String) : CreateFilePath()
  }

  data class ListenOnUnixSocketResult(val unixSocketPath: String, val tx: SendChannel<ByteBuffer>, val rx: ReceiveChannel<ByteBuffer>)

  /** A connection to a port: bytes to send and bytes received. */
  class Connection(val sendChannel: SendChannel<ByteBuffer>, val receiveChannel: ReceiveChannel<ByteBuffer>)

  class HostAddress(val hostname: String, val port: UShort) {
    class Builder(private val port: UShort) {
      private var hostname = "localhost"

      fun hostname(hostname: String): Builder = apply { this.hostname = hostname }

      fun build(): HostAddress = HostAddress(hostname, port)
    }
  }

  suspend fun listenOnUnixSocket(path: CreateFilePath): ListenOnUnixSocketResult

  suspend fun getConnectionToRemotePort(address: HostAddress): Connection

  fun hostAddressBuilder(port: UShort): HostAddress.Builder = HostAddress.Builder(port)
}
