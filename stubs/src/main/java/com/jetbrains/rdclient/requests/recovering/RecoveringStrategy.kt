// Stand-in for the frontend client library's request recovery: how a session's requests recover after a reconnection.
package com.jetbrains.rdclient.requests.recovering

import com.intellij.openapi.client.ClientAppSession

/** How the requests of a session recover. */
interface RecoveringStrategy

/** Gives a session its recovering strategy. */
interface RecoveringStrategyProvider {
  fun createRecoveringStrategy(session: ClientAppSession): RecoveringStrategy
}
