package com.jetbrains.rd.platform.codeWithMe.connection.state

/** The states of a session that [StateMachine] moves between. */
sealed class SessionState {
  data object Initialized : SessionState()
  data object Connecting : SessionState()
  data object Connected : SessionState()
  data object Disconnected : SessionState()
  data object Failed : SessionState()
  data object Paused : SessionState()

  /** The session ended with [exitCode]; [clientInfo] says why, when the client told. */
  data class Terminated(val exitCode: Int, val clientInfo: Reason? = null) : SessionState() {
    data class Reason(val message: String?)
  }
}
