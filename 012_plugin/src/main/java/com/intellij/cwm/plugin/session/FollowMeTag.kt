package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.common.session.ConnectionHandler
import com.jetbrains.codeWithMe.connection.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.config.ConnectionConfig
import com.jetbrains.rd.platform.codeWithMe.events.ConnectionListener
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicClientStreamTransport
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import kotlin.time.toJavaDuration

/** The guest's side of a connection: its host name and port. */
typealias Endpoint = com.jetbrains.codeWithMe.protocol.Endpoint

/** What a connection of the host's session is made in; the connection flows hand it on. */
class ConnectionContext

/** The host's connections to guests through a TURN relay (a QUIC connection over the relayed socket). */
class FollowMeTag {
  /**
   * The relay gave [address] for the guest at [endpoint]: opens the QUIC connection to it over the relayed [socket]
   * for as long as [definition] lives, and [handler] runs the session over it. Without a session, a TURN client or
   * its socket there is nothing to connect.
   */
  @Suppress("UNUSED_PARAMETER")
  suspend fun connectViaTurn(lifetime: Lifetime, address: InetSocketAddress, definition: LifetimeDefinition, endpoint: Endpoint,
                             session: HostSession?, context: ConnectionContext, handler: ConnectionHandler, turnClient: TurnClient?,
                             settings: ConnectionSettings, config: ConnectionConfig?, socket: DatagramSocketWrapper?,
                             listener: ConnectionListener) {
    // Returning here leaves definition alive and handler untouched.
    if (session == null || turnClient == null || socket == null) return
    // With no config, a fresh ConnectionConfig gives the defaults. The Kotlin Duration is
    // converted for the Java-based transport.
    val idleTimeout = (config ?: ConnectionConfig()).idleTimeout.toJavaDuration()
    // The transport connects to the relayed address but is named by endpoint.host. It lives as
    // long as definition does.
    handler.handle(definition, QuicClientStreamTransport(definition, socket, address, endpoint.host, idleTimeout))
  }
}
