// Stand-in for the frontend client library's requests to the backend: a request's model goes over the session's
// protocol, and the request completes once it is sent (the stand-in protocol delivers at once).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.asyncRequestsModel
import com.jetbrains.rdclient.client.protocol
import kotlinx.coroutines.CompletableDeferred

/** A request to the backend that completes later. */
abstract class FrontendAsyncRequest {
  private val done = CompletableDeferred<Unit>()

  /** Marks the request done. */
  fun complete() {
    done.complete(Unit)
  }

  /** Waits until the request is done. */
  suspend fun await() = done.await()
}

/** A request whose whole content is its model. */
abstract class FrontendSimpleRequest : FrontendAsyncRequest() {
  abstract fun debugDescription(): String

  abstract fun createModel(): RdRequest
}

/** Sends the requests of one application session to the backend. */
class FrontendAsyncRequestExecutor private constructor(private val session: ClientAppSession) {
  fun submitRequest(request: FrontendSimpleRequest) {
    session.protocol.asyncRequestsModel.request.fire(request.createModel())
    request.complete()
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = FrontendAsyncRequestExecutor(session)
  }
}
