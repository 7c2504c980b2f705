package com.jetbrains.rd.platform.codeWithMe.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** A UDP socket shared by several users: each hears the packets of one peer, or those no one else hears. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, address: InetSocketAddress)

  /** Calls [handler] with each packet from [address] while [lifetime] lives. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Calls [handler] with each packet from an address that has no handler of its own. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}

/** Reads the socket on a thread of its own until [lifetime] ends, which closes the socket. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val byAddress = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as? InetSocketAddress

  init {
    // Started in the constructor, so reading begins as soon as the wrapper exists. It is a daemon,
    // so it never keeps the JVM alive.
    val reader = thread(isDaemon = true, name = "Datagram reader $localAddress") { read() }
    lifetime.onTermination {
      // Closing first makes the blocked receive throw SocketException, which ends read(); only
      // then can the join finish.
      socket.close()
      ThreadUtil.gracefullyJoinThread(reader)
    }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, address))

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    // The list stays in the map after its handlers leave; read() treats an empty list as no
    // handler at all.
    val handlers = byAddress.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers += handler
    lifetime.onTermination { handlers -= handler }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining += handler
    lifetime.onTermination { remaining -= handler }
  }

  private fun read() {
    // 64 KiB holds the largest UDP payload, so no datagram is cut short.
    val buffer = ByteArray(65536)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: SocketException) {
        // The socket was closed, so the reader ends.
        return
      }
      val from = packet.socketAddress as InetSocketAddress
      // Copied out because the next receive reuses buffer.
      val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      // An address whose handlers have all left falls back to the remaining handlers.
      val handlers = byAddress[from]?.takeIf { it.isNotEmpty() }
      try {
        // A throwing handler is logged and skips the rest of that packet's handlers, but reading
        // goes on.
        if (handlers != null) handlers.forEach { it(bytes) } else remaining.forEach { it(from, bytes) }
      }
      catch (e: Exception) {
        Logger.getInstance(DatagramSocketWrapper::class.java).warn(e)
      }
    }
  }
}
