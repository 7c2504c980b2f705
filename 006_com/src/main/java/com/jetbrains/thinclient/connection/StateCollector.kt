/*
 * Feeds each connection state from the flow into a PingStateCollector built with the manager, ping
 * tracker and flow.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

import kotlinx.coroutines.flow.StateFlow

internal class StateCollector(
    private val stateFlow: StateFlow<ConnectionState>,
    private val manager: ConnectionManager,
    private val pingTracker: ProtocolPingTracker,
) {
    /**
     * StateFlow collection never completes normally, so this suspends until cancelled.
     */
    suspend fun collect() {
        stateFlow.collect(PingStateCollector<ConnectionState>(manager, pingTracker, stateFlow))
    }
}
