// Stand-in for the host platform's client sessions: the application-level session of each client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

interface ClientAppSession {
  val clientId: ClientId
}

object ClientSessionsUtil {
  /** The stand-in host has the local client only. */
  private val local = object : ClientAppSession {
    override val clientId: ClientId = ClientId("Host")
  }

  fun getCurrentSession(application: Application): ClientAppSession = local
}
