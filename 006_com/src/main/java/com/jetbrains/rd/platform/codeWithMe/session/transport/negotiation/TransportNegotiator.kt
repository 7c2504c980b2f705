package com.jetbrains.rd.platform.codeWithMe.session.transport.negotiation

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** A channel to the host that a negotiation chose: [name] says which for the logs. */
class TransportChannel(val name: String, private val socket: SocketChannel) {
  fun endpoint(): SocketChannel = socket
}

/** Chooses the transport to the host: the first of the candidate addresses that accepts a connection. */
class TransportNegotiator(private val lifetime: Lifetime) {
  /**
   * Empty until [setCandidates] is called. [negotiate] then throws "no transport candidates".
   */
  private var candidates: List<InetSocketAddress> = emptyList()

  fun setCandidates(candidates: List<InetSocketAddress>) {
    this.candidates = candidates
  }

  /** Connects to the candidates in turn; the channel closes when [channelLifetime] ends. */
  suspend fun negotiate(channelLifetime: Lifetime): TransportChannel = withContext(Dispatchers.IO) {
    var failure: IOException? = null
    for (address in candidates) {
      try {
        val socket = SocketChannel.open(address)
        // The close is registered only after the open succeeds, so a failed attempt leaves no hook
        // behind.
        channelLifetime.onTermination { socket.close() }
        return@withContext TransportChannel("tcp://${address.hostString}:${address.port}", socket)
      }
      catch (e: IOException) {
        // Only the last failure survives. If every candidate fails, that one is thrown and the
        // earlier ones are dropped.
        failure = e
      }
    }
    throw failure ?: IOException("no transport candidates")
  }
}
