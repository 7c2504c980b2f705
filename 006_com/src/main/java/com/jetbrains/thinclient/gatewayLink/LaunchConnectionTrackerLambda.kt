/*
 * Wraps a suspend lambda that runs the handler's connection loop inside a coroutine scope, passing
 * it the mutable connection-state flow and the connection flow.
 */
package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.coroutines.ConnectedResult
import com.jetbrains.thinclient.coroutines.ConnectionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class LaunchConnectionTrackerLambda(
    private val handler: GatewayLinkHandler,
    private val settingsFlow: MutableStateFlow<ConnectionState>,
    private val connectionFlow: ConnectionFlow
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The connection flow must already be a ConnectedResult, or the cast throws
        // ClassCastException and the loop never starts.
        handler.runConnectionLoop(
            settingsFlow,
            connectionFlow as ConnectedResult
        )
    }
}
