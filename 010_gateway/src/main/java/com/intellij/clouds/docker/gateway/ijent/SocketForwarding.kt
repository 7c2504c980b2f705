package com.intellij.clouds.docker.gateway.ijent

import com.intellij.platform.eel.EelTunnelsPosixApi
import com.intellij.platform.ijent.IjentPosixApi
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.io.Closeable
import java.io.DataOutputStream
import java.net.StandardProtocolFamily
import java.nio.channels.SocketChannel
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a temporary socket in the docker container and forwards it to the given local socket address
 */
internal suspend fun IjentPosixApi.createSocketAndForwardTo(
  localSocket: SocketAddress,
  scope: CoroutineScope,
): Pair<String, Job> {
  // The socket is created before the job starts, so its path can be returned at once.
  val (socketPath, tx, rx) = tunnels.listenOnUnixSocket(EelTunnelsPosixApi.CreateFilePath.MkTemp(prefix = "ijent-", suffix = ".sock"))
  val job = scope.launch {
    // connect to the socket
    val channel = withContext(Dispatchers.IO) { openChannel() }
    // Fails the job if the local socket refuses the connection.
    check(withContext(Dispatchers.IO) { channel.connect(localSocket) })
    // forward from the container to the local socket
    async {
      // Closing the stream when rx ends also closes the channel, which ends the reverse direction.
      DataOutputStream(Channels.newOutputStream(channel)).use { outputStream ->
        rx.consumeEach {
          val buf: ByteArray
          val off: Int
          val len: Int
          if (it.hasArray()) {
            buf = it.array()
            off = it.arrayOffset() + it.position()
            len = it.remaining()
          }
          else {
            // Direct buffers expose no backing array, so the remaining bytes are copied into a
            // fresh array first.
            buf = ByteArray(it.remaining())
            it.get(buf)
            off = 0
            len = buf.size
          }
          outputStream.write(buf, off, len)
          outputStream.flush()
        }
      }
    }
    // forward from the local socket to the container
    async {
      readChunks(channel) {
        val buf = ByteBuffer.wrap(it)
        tx.send(buf)
      }
    }
  }

  // The caller owns the job; cancelling it stops both directions.
  return socketPath to job
}

/**
 * Forwards the local SSH agent at [sshAgent] into the container; returns the agent socket's path in the container and what
 * stops the forwarding.
 */
internal suspend fun IjentPosixApi.forwardLocalSshAgent(sshAgent: SocketAddress, scope: CoroutineScope): Pair<String, Closeable> {
  val (socketPath, job) = createSocketAndForwardTo(sshAgent, scope)
  return socketPath to Closeable { job.cancel() }
}

/** A channel for the local socket; an SSH agent listens on a Unix domain socket. */
private fun openChannel(): SocketChannel = SocketChannel.open(StandardProtocolFamily.UNIX)

/** Reads the channel until it ends, handing each chunk read to [block]. */
private suspend fun readChunks(channel: SocketChannel, block: suspend (ByteArray) -> Unit) {
  val buffer = ByteBuffer.allocate(8192)
  while (true) {
    buffer.clear()
    val read = withContext(Dispatchers.IO) { channel.read(buffer) }
    if (read < 0) break
    block(buffer.array().copyOf(read))
  }
}
