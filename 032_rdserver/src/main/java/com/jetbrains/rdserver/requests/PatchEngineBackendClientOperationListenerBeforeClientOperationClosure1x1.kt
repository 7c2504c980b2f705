/*
 * Ties global markup suppression to a lifetime this closure owns, so suppression lasts only while
 * the accumulating session is awaited.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.CoroutineScope

// Opens an accumulating patch-engine session for the operation and keeps the global
// markup suppressor active until that session has completed.
internal class PatchEngineBackendClientOperationListenerBeforeClientOperationClosure1x1(
    private val alienSession: ClientAppSession,
    private val operationDetails: String,
    private val session: ClientAppSession,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val token = getEngine(alienSession)
            .openAccumulatingSession(true, operationDetails, session)
        // Created before the try so the finally block can always terminate it; the session is
        // opened earlier, so a failure there leaves nothing suppressed.
        val definition = LifetimeDefinition()
        try {
            val lifetime = definition.lifetime
            BackendMarkupSuppressors.getInstance(alienSession).globalSuppressor.suppress(lifetime, operationDetails)
            // Suspends until the session completes; cancellation here also reaches the finally
            // block.
            token.session.awaitCompleted()
        } finally {
            // Ends the lifetime passed to suppress on success, exception or cancellation alike.
            definition.terminate()
        }
    }
}
