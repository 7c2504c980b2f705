/*
 * Launches four concurrent session jobs in the caller's scope, then suspends while collecting the
 * connector's disconnected flow through a Boolean adapter.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ClientSessionRunner(
    private val source: ThinClientConnector,
    private val client: ClientSession2,
    private val delayMillis: Long,
    private val block: suspend ClientSession2.() -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // Only this job is pinned to Dispatchers.Default; the others inherit the scope's
        // dispatcher.
        scope.launch(Dispatchers.Default) { DelayedInvocation(client, delayMillis).invoke(this) }
        scope.launch { ConnectionSetupLambda.run(client, source) }
        scope.launch { ActionRunner(block, client).run() }
        scope.launch { StatusReporter(client).run() }

        BooleanFlowAdapter(source.disconnected).collect(CollectorHolder.collector)
    }
}
