package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import java.util.concurrent.ConcurrentHashMap

/** The clients connected to the host: each one's connection and wire. */
class ConnectionManager {
  class Connection(private val wire: ClientWire) {
    fun wire(): ClientWire = wire
  }

  class ClientSession(private val connection: Connection) {
    fun connection(): Connection = connection
  }

  class Clients {
    private val sessions = ConcurrentHashMap<ClientId, ClientSession>()

    /**
     * Throws IllegalStateException rather than returning null, so callers must know the client is
     * connected.
     */
    fun session(clientId: ClientId): ClientSession = sessions[clientId] ?: throw IllegalStateException("$clientId is not connected")

    fun connected(clientId: ClientId, wire: ClientWire) {
      // Connecting an id that is already present replaces its earlier session without notice.
      sessions[clientId] = ClientSession(Connection(wire))
    }

    fun disconnected(clientId: ClientId) {
      // Removing an id that is not connected does nothing.
      sessions.remove(clientId)
    }
  }

  /** A client as the host knows it from its transport. */
  class ConnectedClient(private val anonymizedInstallId: String) {
    fun anonymizedInstallId(): String = anonymizedInstallId
  }

  private val clients = Clients()

  fun clients(): Clients = clients

  /**
   * Builds a new ConnectedClient on each call; nothing is added to clients.
   */
  fun connectedClient(transportInfo: TransportInfo): ConnectedClient = ConnectedClient(transportInfo.anonymizedInstallId)
}
