package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The thin client's ids: [getInstance] is this client's id, [fakeProtocolId] the id of its session with the host. */
object ThinClientId {
  val fakeProtocolId: ClientId = ClientId("thin-client-protocol")

  /**
   * The process id keeps two clients on one machine apart, e.g. pid 4242 gives "thin-client-4242".
   */
  private val instance = ClientId("thin-client-" + ProcessHandle.current().pid())

  fun getInstance(): ClientId = instance
}

/** The application session of the thin client with the host, while it is connected. */
val frontendAppSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSession(ThinClientId.fakeProtocolId)

/**
 * Throws IllegalStateException while the client is not connected. Test with
 * [frontendAppSessionOrNull] first.
 */
val frontendAppSession: ClientAppSession
  get() = frontendAppSessionOrNull ?: throw IllegalStateException("the thin client has no session with the host")
