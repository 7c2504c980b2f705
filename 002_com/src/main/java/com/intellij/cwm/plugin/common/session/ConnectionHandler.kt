package com.intellij.cwm.plugin.common.session

import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicStreamTransport
import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs a session over a connection that was made to a guest, for as long as [lifetime] lives. */
fun interface ConnectionHandler {
  /**
   * As a fun interface, it can be written as a suspending lambda.
   */
  suspend fun handle(lifetime: Lifetime, transport: QuicStreamTransport)
}
