package com.intellij.platform.rpc.split

import com.jetbrains.rd.ide.model.FleetTransportMessage
import fleet.rpc.core.TransportMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel

/**
 * Carries RPC transports over an rd protocol; [dispatcher] is where messages that arrived on the EDT are handed on.
 */
internal class RdTransportFactory(val dispatcher: CoroutineDispatcher)

/**
 * Hands every message buffered from the EDT on to the transport's incoming channel, until the buffer is closed.
 */
internal suspend fun forwardEdtMessages(edtBuffer: Channel<FleetTransportMessage>, incoming: Channel<TransportMessage>) {
  /**
   * The loop suspends while the buffer is empty and ends only once it is closed and drained;
   * messages keep their buffered order.
   */
  for (message in edtBuffer) {
    incoming.send(message.message)
  }
}
