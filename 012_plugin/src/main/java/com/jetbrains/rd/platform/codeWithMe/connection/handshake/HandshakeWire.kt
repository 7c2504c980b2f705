package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo

/** What a client said of itself when it connected: its user's moniker and subject, when it has them. */
class HandshakeRequest(val userMoniker: String?, private val userSubject: String?) {
  fun userSubject(): String? = userSubject
}

/** A wire that went through the handshake. */
class HandshakeWire(transportInfo: TransportInfo?, private val request: HandshakeRequest?) : ClientWire(transportInfo) {
  /**
   * Null when the wire carries no request; callers must check it before reading the moniker or
   * subject.
   */
  fun handshakeRequest(): HandshakeRequest? = request
}
