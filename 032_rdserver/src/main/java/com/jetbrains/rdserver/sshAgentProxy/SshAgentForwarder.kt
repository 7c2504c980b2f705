package com.jetbrains.rdserver.sshAgentProxy

import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import kotlin.concurrent.thread

/**
 * Forwards the SSH agent: each connection to the socket at [listenPath] (the SSH_AUTH_SOCK of the host's processes) is
 * relayed to the agent's socket at [agentPath], both ways.
 */
class SshAgentForwarder(private val listenPath: Path, private val agentPath: Path) {
  @Volatile
  private var server: ServerSocketChannel? = null
  private var acceptor: Thread? = null

  fun isAlive(): Boolean = acceptor?.isAlive == true

  /** Stops accepting and waits up to [millis] for the forwarder to end. */
  suspend fun waitFor(millis: Long) {
    // Closing the channel makes the blocked accept() throw, which ends the acceptor loop.
    server?.close()
    acceptor?.join(millis)
  }

  fun start() {
    // Binding a Unix socket fails if a file already exists at the path, so a leftover socket file
    // is removed first.
    Files.deleteIfExists(listenPath)
    val channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(listenPath))
    server = channel
    acceptor = thread(isDaemon = true, name = "ssh agent forwarder") {
      while (channel.isOpen) {
        // A closed server channel throws an IOException here. That is the loop's normal way out.
        val client = try { channel.accept() } catch (e: java.io.IOException) { break }
        // With no agent listening, the client is closed at once, so it reads end of stream.
        val agent = try { SocketChannel.open(UnixDomainSocketAddress.of(agentPath)) } catch (e: java.io.IOException) { client.close(); continue }
        // Each connection uses two daemon threads, one for each direction.
        relay(client, agent)
        relay(agent, client)
      }
    }
  }

  private fun relay(from: SocketChannel, to: SocketChannel) = thread(isDaemon = true) {
    try {
      val buffer = java.nio.ByteBuffer.allocate(8192)
      while (from.read(buffer) >= 0) {
        buffer.flip()
        // A write may take only part of the buffer, so it is repeated until the buffer is empty.
        while (buffer.hasRemaining()) to.write(buffer)
        buffer.clear()
      }
    }
    catch (e: java.io.IOException) {
      // one side closed
    }
    finally {
      // Closing both channels also ends the relay thread running the other way.
      from.close()
      to.close()
    }
  }
}
