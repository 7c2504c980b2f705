package com.jetbrains.rd.platform.codeWithMe.connection.state

/** The states of a session that [StateMachine] moves between. */
sealed class SessionState {
  data object Initialized : SessionState()
  data object Connecting : SessionState()
  /** Connected: the `connection` package's states ([com.jetbrains.rd.platform.codeWithMe.connection.SessionState]). */
  abstract class Connected : SessionState()

  data object Disconnected : SessionState()

  /** Failed, by [cause] when it is known; the companion is the failed state without a cause. */
  open class Failed(val cause: Throwable? = null) : SessionState() {
    /**
     * The companion is itself a Failed with a null cause, so `Failed` can serve as a value;
     * without this override it would print as an object reference.
     */
    companion object : Failed() {
      override fun toString(): String = "Failed"
    }
  }

  /** Paused by [tag]. */
  data class Paused(val tag: Throwable) : SessionState()

  /** The session ended with [exitCode]; [clientInfo] says why, when the client told. */
  data class Terminated(val exitCode: Int, val clientInfo: Reason? = null) : SessionState() {
    data class Reason(val message: String?)
  }
}
