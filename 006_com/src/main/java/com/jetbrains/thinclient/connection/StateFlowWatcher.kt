/*
 * Holds a connection-state flow and one client session, and hands both to
 * ConnectionManager.watchConnection when watch is called.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.StateFlow

internal class StateFlowWatcher(private val stateFlow: StateFlow<ConnectionState>, private val frontend: ClientSession2) {
    suspend fun watch() {
        ConnectionManager.watchConnection(stateFlow, frontend)
    }
}
