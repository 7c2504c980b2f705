// Stand-in for the host platform's port forwarding: a local port whose connections go to a port on the remote machine.
package com.intellij.platform.ijent.tunnels

import com.intellij.platform.eel.EelTunnelsPosixApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer

/** Listens on [localPort] until this scope ends; each accepted connection is piped to [address] on the remote side. */
fun CoroutineScope.forwardLocalPort(tunnels: EelTunnelsPosixApi, localPort: Int, address: EelTunnelsPosixApi.HostAddress) {
  val server = ServerSocket(localPort)
  coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { server.close() }
  launch(Dispatchers.IO) {
    while (!server.isClosed) {
      val socket = runInterruptible { server.accept() }
      launch { pipe(socket, tunnels.getConnectionToRemotePort(address)) }
    }
  }
}

private suspend fun CoroutineScope.pipe(socket: Socket, connection: EelTunnelsPosixApi.Connection) {
  launch(Dispatchers.IO) {
    for (buffer in connection.receiveChannel) {
      val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
      socket.getOutputStream().write(bytes)
    }
    socket.shutdownOutput()
  }
  withContext(Dispatchers.IO) {
    val chunk = ByteArray(8192)
    while (true) {
      val read = socket.getInputStream().read(chunk)
      if (read < 0) break
      connection.sendChannel.send(ByteBuffer.wrap(chunk.copyOf(read)))
    }
    connection.sendChannel.close()
  }
}
