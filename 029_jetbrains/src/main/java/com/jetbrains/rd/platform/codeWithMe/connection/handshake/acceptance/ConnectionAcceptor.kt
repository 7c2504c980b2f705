package com.jetbrains.rd.platform.codeWithMe.connection.handshake.acceptance

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Whether a connection was let in. */
enum class AcceptResult { ACCEPTED, DECLINED }

/** Decides on an incoming connection for as long as [LifetimeDefinition] lives. */
interface ConnectionAcceptor {
  /**
   * Only two results, so a decline carries no reason.
   */
  suspend fun accept(definition: LifetimeDefinition): AcceptResult
}
