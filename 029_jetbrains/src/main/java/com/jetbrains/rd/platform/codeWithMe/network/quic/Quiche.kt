package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

/** The native QUIC library, loaded on first use; loading fails when the library is not installed. */
object Quiche {
  /**
   * Lazy, so this code can load without the native library. The first use of library throws if the
   * library is missing.
   */
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** A connection's QUIC settings, held natively. */
class QuicheConfig {
  private val pointer: Pointer = Quiche.library.quiche_config_new(PROTOCOL_VERSION)

  fun getPointer(): Pointer = pointer

  /** The idle timeout, and room for one stream each way with a window large enough for a session. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    // quiche takes the timeout in milliseconds.
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    // Each window is WINDOW bytes (16,777,216), for the connection and for each stream in each
    // direction.
    Quiche.library.quiche_config_set_initial_max_data(pointer, WINDOW)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, WINDOW)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, WINDOW)
    // Allows up to 16 bidirectional streams.
    Quiche.library.quiche_config_set_initial_max_streams_bidi(pointer, 16)
  }

  /** The application protocols to offer, in order of preference. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // Each protocol becomes a length byte followed by its bytes, e.g. "h3" gives 2,'h','3'. A name
    // must fit in 255 bytes, since its length takes one byte.
    val wire = protocols.flatMap { protocol -> protocol.toByteArray().let { listOf(it.size.toByte()) + it.toList() } }.toByteArray()
    QuicheCommon.assertQuicheError("set application protocols",
                                   Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }

  private companion object {
    const val PROTOCOL_VERSION = 0x00000001
    /**
     * 16 * 1024 * 1024 = 16,777,216 bytes.
     */
    const val WINDOW = 16L * 1024 * 1024
  }
}

object QuicheCommon {
  /** quiche's "nothing more to do" result. */
  private const val ERR_DONE = -1L

  private val errorNames = listOf("DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET",
                                  "INVALID_STATE", "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL",
                                  "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT", "FINAL_SIZE", "CONGESTION_CONTROL",
                                  "STREAM_STOPPED", "STREAM_RESET")

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  /**
   * Any nonzero byte counts as true.
   */
  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == ERR_DONE

  /**
   * Errors count down from -1: -1 is DONE and -2 is BUFFER_TOO_SHORT, hence the index -result - 1.
   * Codes past the list print as "error N".
   */
  fun getQuicheErrorName(result: Int): String = errorNames.getOrNull(-result - 1) ?: "error $result"

  /** Throws when [result] is an error of the [operation]. */
  fun assertQuicheError(operation: String, result: Long) {
    // Only negative results are errors; zero and positive values pass.
    if (result < 0) throw IOException("$operation failed: ${getQuicheErrorName(result.toInt())}")
  }
}

/** A socket address laid out as the native sockaddr_in or sockaddr_in6 that quiche reads. */
class QuicheSockAddr(address: InetSocketAddress) {
  private val memory: Memory

  init {
    val ip = address.address
    if (ip is Inet4Address) {
      // 16 zeroed bytes: the family at offset 0, the port at 2, the IPv4 address at 4, and the
      // rest left zero.
      memory = Memory(16).apply {
        clear()
        setShort(0, AF_INET)
        // setShort writes in the platform's byte order. On a little-endian platform the reversal
        // stores the port in network order, e.g. 443 (0x01BB) lands as bytes 01 BB.
        setShort(2, java.lang.Short.reverseBytes(address.port.toShort()))
        write(4, ip.address, 0, 4)
      }
    }
    else {
      // 28 zeroed bytes: the family at 0, the port at 2, flow info at 4 (left zero), the address
      // at 8, and the scope id at 24 (left zero).
      memory = Memory(28).apply {
        clear()
        setShort(0, AF_INET6)
        setShort(2, java.lang.Short.reverseBytes(address.port.toShort()))
        write(8, ip.address, 0, 16)
      }
    }
  }

  fun getQuicheSockAddr(): Pointer = memory

  fun size(): Int = memory.size().toInt()

  fun getNativeSize(): NativeSize = NativeSize(memory.size())

  private companion object {
    const val AF_INET: Short = 2
    const val AF_INET6: Short = 10
  }
}

fun InetSocketAddress.getQuicheSockAddr(): QuicheSockAddr = QuicheSockAddr(this)

/** The QUIC connection timed out. */
class QuicTimeoutException(message: String) : IOException(message)
