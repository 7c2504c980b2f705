package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState
import com.jetbrains.rd.platform.codeWithMe.connection.state.StateMachine
import kotlinx.coroutines.flow.FlowCollector

/** Moves [machine] to each incoming state that its transition rules allow, applying it first. */
internal class EventCollector(private val machine: StateMachine) : FlowCollector<SessionState> {
  override suspend fun emit(value: SessionState) {
    if (machine.isTransitionAllowed(machine.getCurrentState(), value)) {
      // The machine's state changes before stateFlow emits, so stateFlow's collectors already see
      // it as current. A disallowed state is dropped silently.
      machine.applyState(value)
      machine.stateFlow.emit(value)
    }
  }
}

/** Stops [machine] once its state is terminated. */
internal class ItemCollector(private val machine: StateMachine) : FlowCollector<SessionState> {
  override suspend fun emit(value: SessionState) {
    if (value is SessionState.Terminated) machine.stop(value.exitCode, value.clientInfo?.message)
  }
}
