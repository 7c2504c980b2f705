/*
 * A suspend function object that opens an accumulating session on the client session's engine,
 * then suppresses global backend markup under a fresh lifetime until that session completes.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.CoroutineScope

@Suppress("UnstableApiUsage")
internal class PatchEngineCommandListenerCommandStartedClosure1x1(
  private val session: ClientAppSession,
  private val operationDetails: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val token = session.getEngine().openAccumulatingSession(true, operationDetails, session)
    val definition = LifetimeDefinition()

    try {
      // Markup stays suppressed until the accumulating session completes
      BackendMarkupSuppressors.getInstance(
          session)
        .globalSuppressor
        .suppress(definition.lifetime, operationDetails)
      token.session.awaitCompleted()
    } finally {
      // Terminating the lifetime ends the suppression tied to it, even when the wait is cancelled
      // or throws, so markup is never left suppressed.
      definition.terminate()
    }
  }
}
