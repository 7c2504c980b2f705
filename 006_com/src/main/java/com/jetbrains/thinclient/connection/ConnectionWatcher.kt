/*
 * Builds a ConnectionManager for the session, then creates a ConnectionInfoCollector over the
 * connection-state flow on the IO dispatcher.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

private class ConnectionWatcher {
    companion object {

        suspend fun watchConnection(connectionInfoFlow: StateFlow<ConnectionState>, connection: ClientSession2) {
            val model = ConnectionManager(connection)
            // The caller suspends until the collector constructor returns on the IO dispatcher.
            withContext(Dispatchers.IO) {
                com.jetbrains.thinclient.connection.ConnectionInfoCollector(connectionInfoFlow)
            }
        }
        
    }
}
