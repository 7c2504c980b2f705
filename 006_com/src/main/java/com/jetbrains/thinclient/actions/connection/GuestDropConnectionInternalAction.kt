package com.jetbrains.thinclient.actions.connection

import com.jetbrains.rd.platform.codeWithMe.C.Z.Z
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionStateHolder
import com.jetbrains.thinclient.connection.ClientSession2

/** Drops the client's connection, to try the reconnection. */
object GuestDropConnectionInternalAction {
  /** Closes the transport under the current session's wire. */
  fun terminateWireTransport() {
    // Returns without dropping anything when there is no connection, or when it is not a
    // ClientSession2.
    val session = ConnectionStateHolder.INSTANCE.state.connection as? ClientSession2 ?: return
    (session.connection as? Z)?.dropTransport()
  }
}
