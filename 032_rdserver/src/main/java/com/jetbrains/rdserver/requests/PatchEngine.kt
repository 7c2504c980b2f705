package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** A group of document changes of a client that is applied as one, until it is completed. */
class AccumulatingSession(val details: String, val session: ClientSession) {
  private val completed = CompletableDeferred<Unit>()

  fun complete() {
    // Completing twice has no further effect.
    completed.complete(Unit)
  }

  suspend fun awaitCompleted() = completed.await()
}

class AccumulatingSessionToken(val session: AccumulatingSession)

/** Applies a client's document changes ("patches"); a caller may wait until none is being applied. */
@Service
class PatchEngine(private val scope: CoroutineScope) {
  private val open = ConcurrentHashMap.newKeySet<AccumulatingSession>()
  private val idle = MutableStateFlow(true)

  fun openAccumulatingSession(mergeUndo: Boolean, details: String, session: ClientSession): AccumulatingSessionToken {
    val accumulating = AccumulatingSession(details, session)
    // Adding and clearing idle share the lock with removal, so idle can't be set true while a
    // session is open.
    synchronized(open) {
      open += accumulating
      idle.value = false
    }
    // The session leaves the open set only once completed.
    scope.launch {
      accumulating.awaitCompleted()
      synchronized(open) {
        open -= accumulating
        idle.value = open.isEmpty()
      }
    }
    return AccumulatingSessionToken(accumulating)
  }

  /** Waits until no accumulating session is open. */
  suspend fun awaitNoPatches() {
    // Returns at once when no session is open.
    idle.first { it }
  }
}

fun getEngine(session: ClientAppSession): PatchEngine = session.service()

@JvmName("getEngineOf")
fun ClientAppSession.getEngine(): PatchEngine = getEngine(this)

/** The requests of a client, in the order they were queued; a caller may wait until one was handled. */
@Service
class BackendAsyncRequestExecutor {
  private val lastHandled = MutableStateFlow(0L)

  /** Marks every request up to [id] as handled. */
  fun requestHandled(id: Long) {
    // maxOf keeps the mark from going back: 5 then 3 leaves 5.
    lastHandled.value = maxOf(lastHandled.value, id)
  }

  suspend fun awaitRequest(id: Long) {
    // An id at or below the mark returns at once; awaitRequest(0) never waits.
    lastHandled.first { it >= id }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = session.service()
  }
}
