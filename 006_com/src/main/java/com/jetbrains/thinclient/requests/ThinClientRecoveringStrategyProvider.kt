/*
 * Supplies the recovering strategy for a client app session by wrapping that session in a
 * TrustBackendRecoveringStrategy.
 */
package com.jetbrains.thinclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.recovering.RecoveringStrategy
import com.jetbrains.rdclient.requests.recovering.RecoveringStrategyProvider

class ThinClientRecoveringStrategyProvider : RecoveringStrategyProvider {

  override fun createRecoveringStrategy(session: ClientAppSession): RecoveringStrategy {
    // Each call builds a new strategy, so sessions never share one.
    return TrustBackendRecoveringStrategy(session)
  }

}
