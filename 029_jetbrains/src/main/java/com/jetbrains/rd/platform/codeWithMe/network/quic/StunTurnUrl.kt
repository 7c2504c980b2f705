package com.jetbrains.rd.platform.codeWithMe.network.quic

/** A STUN or TURN server: its protocol, host and port (the protocol's usual port when not given). */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol(val defaultPort: Int) { STUN(3478), STUNS(5349), TURN(3478), TURNS(5349) }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  /**
   * Always prints a port, e.g. STUN to host a.b with no port prints stun:a.b:3478.
   */
  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"
}
