package com.jetbrains.rd.platform.codeWithMe.session.state

import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState

/**
 * Every state other than Terminated or Failed counts as not final.
 */
object SessionStates {
  /** Whether a session in [state] has ended for good. */
  fun isFinal(state: SessionState): Boolean = state is SessionState.Terminated || state is SessionState.Failed
}
