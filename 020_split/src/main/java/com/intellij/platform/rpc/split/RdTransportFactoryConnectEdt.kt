/*
 * Runs forwardEdtMessages over edtBuffer and incoming on the dispatcher that transportFactory
 * exposes, and suspends the caller until it returns.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.ide.model.FleetTransportMessage

import fleet.rpc.core.TransportMessage

import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

internal class RdTransportFactoryConnectEdt(
  private val transportFactory: RdTransportFactory,
  private val edtBuffer: Channel<FleetTransportMessage>,
  private val incoming: Channel<TransportMessage>,
) {
  suspend operator fun invoke() {
    // The forwarding runs on this dispatcher whatever context the caller invoked from.
    withContext(transportFactory.dispatcher) {
      forwardEdtMessages(edtBuffer, incoming)
    }
  }
}
