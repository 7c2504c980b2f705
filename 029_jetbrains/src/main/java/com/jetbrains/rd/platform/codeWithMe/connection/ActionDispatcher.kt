/*
 * Maps each SessionMode value that a flow delivers to a session state and hands it to the owning
 * StateMachine through emitState. As a FlowCollector it is passed to collect and handles values
 * one after another in emission order. It keeps no state of its own beyond the owner reference.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState.Disconnected
import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState.Failed
import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState.Paused
import com.jetbrains.rd.platform.codeWithMe.connection.state.StateMachine
import com.jetbrains.rd.platform.codeWithMe.property.Active
import com.jetbrains.rd.platform.codeWithMe.property.Closed
import com.jetbrains.rd.platform.codeWithMe.property.ClosedState
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode

import kotlinx.coroutines.flow.FlowCollector

internal class ActionDispatcher(private val owner: StateMachine) : FlowCollector<SessionMode> {
  override suspend fun emit(value: SessionMode) {
    // Closed and Active pass their tag into ItemEvent and Paused. The other three modes always map
    // to the same fixed states.
    when (value) {
      is NoSessionState -> owner.emitState(Sentinel)
      is ConnectionStateDisconnected -> owner.emitState(Disconnected)
      is ClosedState -> owner.emitState(Failed)
      is Closed -> owner.emitState(ItemEvent(value.tag))
      is Active -> owner.emitState(Paused(value.tag))
    }
  }
}
