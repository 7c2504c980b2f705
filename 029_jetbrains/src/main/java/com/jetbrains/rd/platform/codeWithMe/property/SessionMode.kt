package com.jetbrains.rd.platform.codeWithMe.property

/**
 * The state of one connection under a session: not yet established ([ConnectionStateDisconnected]), established
 * ([NoSessionState]), held in pause ([Active]), closed in order ([ClosedState]) or closed by a failure ([Closed]).
 */
sealed class SessionMode(val code: Int) {
  /**
   * NoSessionState is the top-level object of that name in this package, the established state.
   */
  companion object {
    /** The established state, as the wire's connection state names it. */
    val NoSessionState: SessionMode get() = com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
  }
}

/**
 * Codes 1 to 4 tell the states apart. Closed and Active are classes, so test them by type or code,
 * never by identity.
 */
object ConnectionStateDisconnected : SessionMode(1) {
  override fun toString(): String = "Disconnected"
}

object ClosedState : SessionMode(2) {
  override fun toString(): String = "Closed"
}

/** Closed by [tag], the failure that ended the connection. */
class Closed(val tag: Throwable) : SessionMode(3) {
  override fun toString(): String = "Closed: ${tag.message}"
}

/** Held in pause by [tag]; the session state machine shows it as paused. */
class Active(val tag: Throwable) : SessionMode(4) {
  override fun toString(): String = "Active: ${tag.message}"
}
