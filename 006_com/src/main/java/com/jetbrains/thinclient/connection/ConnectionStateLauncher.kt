/*
 * Starts a connection from the connection-state flow's current value. It launches a background job
 * in the given scope, then dispatches that state through ThinClientConnector with an action built
 * from the job, the handler and the flow.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ConnectionStateLauncher(
    private val stateFlow: StateFlow<ConnectionState>,
    private val settings: ConnectionContext,
    private val pinListener: PinListener,
    private val handler: suspend CoroutineScope.(ClientSession2) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        // Reads the state once, so later changes to the flow do not change what is dispatched
        // here.
        val state: ConnectionState = stateFlow.value
        // Watches the initial state in the background while the connection is dispatched
        val stateWatcher: Job = scope.launch(block = watchStateBlock(state, scope))
        // The launched job is handed to the action so it stays reachable after dispatch.
        ThinClientConnector.dispatch(
            state,
            settings,
            pinListener,
            JobCancelingAction(stateWatcher, handler, stateFlow)
        )
    }
}
