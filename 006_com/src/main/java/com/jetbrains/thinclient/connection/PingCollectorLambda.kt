/*
 * Runs a StateCollector over the connection state, manager and ping tracker, starting it afresh on
 * each trigger.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

private class PingCollectorLambda(
    private val triggerFlow: MutableSharedFlow<Unit>,
    private val stateFlow: StateFlow<ConnectionState>,
    private val connectionManager: ConnectionManager,
    private val pingTracker: ProtocolPingTracker,
) {
    suspend fun run(scope: CoroutineScope) {
        // collectLatest cancels the running collector when a new trigger arrives, so only one runs
        // at once.
        triggerFlow.collectLatest {
            StateCollector(stateFlow, connectionManager, pingTracker).collect()
        }
    }
}
