/*
 * Suspends a caller until the connection manager's connected property holds a session mode other
 * than NoSessionState, then returns that mode.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import com.jetbrains.rd.util.threading.coroutines.nextValue

private class ConnectedValueWatcher(private val connectionManager: ConnectionManager) {
    suspend fun awaitConnectedValue(): SessionMode {
        // The predicate rejects only NoSessionState, so any other mode ends the wait.
        return connectionManager.model.connected.nextValue { !isNoSessionState(it) }
    }

    private fun isNoSessionState(sessionMode: SessionMode) = sessionMode == NoSessionState
}
