package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The port a server socket should take; 0 lets the system choose. */
data class ServerSocketPortAttributes(val preferredPortNumber: Int = 0)

/** Whether the server socket of a forwarded port got its port. */
sealed class ServerSocketPortState {
  object NotAssigned : ServerSocketPortState()
  class FailedToAssign(val reason: String) : ServerSocketPortState()
  /**
   * [port] is the port actually taken. It can differ from the preferred one, e.g. when the
   * preferred number was 0.
   */
  class Assigned(val port: Int) : ServerSocketPortState()
}
