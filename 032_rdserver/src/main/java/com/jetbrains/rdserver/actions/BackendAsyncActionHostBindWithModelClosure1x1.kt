/*
 * Packages a host and an update request as a suspending function of a coroutine scope that returns
 * the host's child action registrations.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure1x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> List<ActionRegistrationModel> {
  override suspend fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> {
    // Nothing is cached, so each invocation asks the host again.
    return host.getChildren(request)
  }
}
