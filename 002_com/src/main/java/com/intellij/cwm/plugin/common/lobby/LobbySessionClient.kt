package com.intellij.cwm.plugin.common.lobby

import com.intellij.cwm.plugin.common.connection.ConnectionApi
import com.jetbrains.codeWithMe.connection.TransportType

/** Tells the lobby server of a session that a guest connected or left. */
class LobbySessionClient(private val api: ConnectionApi) {
  /**
   * A null moniker or subject is left out of the JSON body rather than written as null, as the
   * lobby test checks.
   */
  fun onClientConnected(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?,
                        connectedUserSubject: String?) =
    api.connect(transportType, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)

  /**
   * The arguments pass through in the same order to the disconnect request.
   */
  fun onClientDisconnected(transportType: TransportType, connectionTimeMs: Long, disconnectReason: String,
                           clientAnonymizedInstallId: String, disconnectedClientMoniker: String?, disconnectedUserSubject: String?) =
    api.disconnect(transportType, connectionTimeMs, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker,
                   disconnectedUserSubject)
}
