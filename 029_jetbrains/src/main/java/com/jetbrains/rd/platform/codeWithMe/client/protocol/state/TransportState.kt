package com.jetbrains.rd.platform.codeWithMe.client.protocol.state

import com.jetbrains.codeWithMe.connection.TransportType

/** The state that a transport reports once it has come up. */
open class TransportState(val transport: TransportType) {
  /**
   * Prints only the transport's id, so two states of one transport print alike.
   */
  override fun toString(): String = "TransportState(${transport.id})"
}

object TransportStateFactory {
  /** The state under which a session of this transport is registered. */
  fun create(transport: TransportType): TransportState = TransportState(transport)
}
