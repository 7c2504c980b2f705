package com.jetbrains.rd.platform.codeWithMe.connection.core.handshake

import com.jetbrains.rd.platform.codeWithMe.connection.model.session.ClientSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Decides on an incoming connection for as long as [LifetimeDefinition] lives. */
interface ConnectionAcceptor {
  suspend fun accept(lifetime: LifetimeDefinition): ConnectionResult
}

/** An accepted connection: its client session, not yet started. */
class ConnectionResult(private val session: ClientSession) {
  /**
   * The session comes back unstarted; it runs only after its start() is called.
   */
  fun session(): ClientSession = session
}
