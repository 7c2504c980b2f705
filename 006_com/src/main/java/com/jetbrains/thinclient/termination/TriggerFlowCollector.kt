package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns every upstream element into a new [ClientDisconnectedAction] for the downstream collector.
 */
class TriggerFlowCollector<T>(
    private val downstream: FlowCollector<ClientDisconnectedAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(ClientDisconnectedAction())
    }
}
