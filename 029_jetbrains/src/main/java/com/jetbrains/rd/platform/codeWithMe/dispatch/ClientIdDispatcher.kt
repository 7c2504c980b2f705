/*
 * Wraps a wireable dispatch helper so that each dispatched action runs under the session host's
 * client id. Dispatches bound for the EDT are sent to the host's current scheduler when it returns
 * one, and all other members forward to the wrapped helper.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

internal class ClientIdDispatcher(
  private val delegate: IRdWireableDispatchHelper,
  private val host: SessionHost,
) : IRdWireableDispatchHelper by delegate {

  override val lifetime: Lifetime
    get() = delegate.lifetime

  override val rdId: RdId
    get() = delegate.rdId

  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    var effectiveScheduler = scheduler

    // EDT dispatches (explicit, or implied by the protocol's scheduler) go to the host's scheduler when it has one
    if ((scheduler == null && SessionHost.sessionOf(host).protocol?.scheduler == EdtScheduler)
      || scheduler == EdtScheduler
    ) {
      // If currentScheduler() returns null, the argument is kept, which stays null in the
      // protocol-implied case.
      effectiveScheduler = host.currentScheduler() ?: scheduler
    }

    delegate.dispatch(effectiveScheduler) { dispatchWithClientId(host, action) }
  }
}

private fun dispatchWithClientId(host: SessionHost, function: () -> Unit) {
  // The client id is looked up and applied when the action runs on the scheduler's thread, not
  // when dispatch is called.
  ClientId.withClientId(SessionHost.clientId(host)) { function() }
}
