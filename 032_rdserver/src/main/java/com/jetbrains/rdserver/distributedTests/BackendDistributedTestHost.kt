package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred

/** Lets a distributed test wait until the client's protocol has handled what was sent before. */
@Service
class BackendDistributedTestHost(private val session: ClientAppSession) {
  /** Queues a marker on the protocol's scheduler and waits until it runs. */
  suspend fun syncProtocolEvents() {
    val done = CompletableDeferred<Unit>()
    // The marker only runs once the scheduler reaches it in its queue; the await has no timeout.
    session.protocol.scheduler.queue { done.complete(Unit) }
    // Suspends until the marker has run on the protocol's scheduler.
    done.await()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDistributedTestHost = session.service()
  }
}
