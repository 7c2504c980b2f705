/*
 * Feeds the values of a LockedProperty, seen as a flow, into an ActionDispatcher wrapped around
 * the given StateMachine.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.ActionDispatcher as ConnectionStateCollector
import com.jetbrains.rd.platform.codeWithMe.connection.state.StateMachine as ClientConnectionState
import com.jetbrains.rd.platform.codeWithMe.property.LockedProperty
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal suspend fun LockedProperty.collectConnectionState(
  clientConnectionState: ClientConnectionState,
) {
  // One dispatcher instance receives every emitted value in order, and collect suspends the caller
  // until the flow stops emitting.
  asFlow()
    .collect(ConnectionStateCollector(clientConnectionState))
}
