/*
 * Collects connection states, and for each emitted state runs a StateChangeHandler built from that
 * state, the connection manager, the ping tracker and the state flow.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class PingStateCollector<T>(
    private val connectionManager: ConnectionManager,
    private val tracker: ProtocolPingTracker,
    private val stateFlow: StateFlow<ConnectionState>,
) : FlowCollector<ConnectionState> {

    /**
     * The handler is the body of a fresh coroutine scope, so emit returns only after it and its
     * child coroutines finish, and the next state waits until then.
     */
    override suspend fun emit(value: ConnectionState): Unit = coroutineScope(
        StateChangeHandler(
            value,
            connectionManager,
            tracker,
            stateFlow,
        ),
    )
}
