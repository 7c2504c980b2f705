/*
 * Produces the termination action by suspending until the app service signal first emits, then
 * returning the ClientDisconnectedAction built from that flow.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ThinClientAppService
import kotlinx.coroutines.flow.first

class ClientSessionTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction = DisconnectActionFlow(ThinClientAppService.getInstance().signal.asFlow())
    .first()
}
