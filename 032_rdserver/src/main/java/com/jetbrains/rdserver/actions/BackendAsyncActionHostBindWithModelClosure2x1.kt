/*
 * Binds a host and an update request into a suspending function that yields the host's
 * presentation for that request.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure2x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> PresentationModel {
  override suspend fun invoke(scope: CoroutineScope): PresentationModel {
    // Suspends until the host's update finishes, and any exception it throws reaches the caller
    // unchanged.
    return host.updateAction(request)
  }
}
