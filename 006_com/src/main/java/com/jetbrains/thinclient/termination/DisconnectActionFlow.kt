/*
 * Adapts a Unit signal flow into a flow of ClientDisconnectedAction by collecting the source
 * through a TriggerFlowCollector wrapping the downstream collector.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisconnectActionFlow(
  private val source: Flow<Unit>
) : Flow<ClientDisconnectedAction> {

  override suspend fun collect(
    collector: FlowCollector<ClientDisconnectedAction>
  ) {
    source.collect(
      TriggerFlowCollector(collector)
    )
  }
}
