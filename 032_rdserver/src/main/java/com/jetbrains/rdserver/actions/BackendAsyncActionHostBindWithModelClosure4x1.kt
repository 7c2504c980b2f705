/*
 * Binds a host and a rearrange request into a suspending function whose result is the host's group
 * expansion response.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure4x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionRearrangeRequest,
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
  override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
    // Suspends until the host finishes and returns its response as is.
    return host.rearrangeActions(request)
  }
}
