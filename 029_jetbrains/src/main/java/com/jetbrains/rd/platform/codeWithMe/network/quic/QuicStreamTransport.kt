package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.property.LockedProperty
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import java.util.concurrent.BlockingDeque

/**
 * A byte-stream transport over one QUIC stream: bytes to send and bytes received wait in queues, and the wake-up
 * queue tells the transport's thread that there is work.
 */
abstract class QuicStreamTransport {
  /**
   * Prefixes the log lines that describe() builds.
   */
  abstract fun getName(): String

  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>

  abstract fun getToSendQueue(): BlockingDeque<ByteArray>

  abstract fun getWakeupQueue(): BlockingDeque<Boolean>

  /**
   * Its value is the stream's connection state. LockedProperty.isConnected says whether it is
   * established.
   */
  abstract fun getConnected(): LockedProperty

  /** A log line for a change of the connection state. */
  protected fun describe(previous: SessionMode?, next: SessionMode): String = "${getName()}: connection state $previous -> $next"
}
