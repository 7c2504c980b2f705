/*
 * Launches a state-flow watcher and a dispatcher for the owner as concurrent children of the
 * receiver scope, then binds the owner to that scope and runs the action while both keep running.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * This class handles launching and managing multiple coroutines within a given scope.
 */
internal class ScopedStateLauncher(
    private val owner: ClientSession2,
    private val action: suspend CoroutineScope.(ClientSession2) -> Unit,
    private val stateFlow: StateFlow<ConnectionState>
) {
    suspend fun CoroutineScope.run() {
        launch {
            owner.stateFlowWatcher(stateFlow)
        }

        launch {
            ConnectionDispatcher.dispatch(owner)
        }

        // The binding happens before the action, so the action runs with the session already bound
        // to this scope.
        ThinClientConnector.Companion.bindSession(owner, this)
        action(owner)
    }
}
