package com.jetbrains.rdserver.connection.acceptance

/** Decides whether a client may resume (or start) the session with a given id. */
class SessionAcceptor(private val acceptAnySession: Boolean, private val isAccepted: (String) -> Boolean) {
  /**
   * When acceptAnySession is set, isAccepted is never called.
   */
  fun accepts(sessionId: String): Boolean = acceptAnySession || isAccepted(sessionId)
}
