/*
 * Starts every registered ClientCustomizer extension as a child coroutine of the given scope, then
 * suspends in the owner's connection-state watcher using the supplied state flow.
 */
package com.jetbrains.thinclient.coroutines

import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.connection.termination.ClientCustomizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class CustomizerLauncher(private val owner: ClientStartup, private val stateFlow: StateFlow<ConnectionState>) {
    suspend fun launch(scope: CoroutineScope) {
        val customizers = ClientCustomizer.extensionPointName().getExtensionList()
        for (customizer in customizers) {
            // UNDISPATCHED runs each customizer on the current thread up to its first suspension
            // before the loop continues, so customizers start in extension-list order.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                customizer.customize()
            }
        }
        // Never returns; keeps following the connection state for the scope's lifetime
        owner.watchConnectionState(stateFlow)
    }
}
