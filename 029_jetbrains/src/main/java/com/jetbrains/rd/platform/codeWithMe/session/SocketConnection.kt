package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.ClosedState
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.property.LockedProperty
import com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
import kotlinx.coroutines.delay
import java.net.Socket
import kotlin.time.Duration.Companion.seconds

/**
 * A session's connection over [socket]. [connected] is its state: not yet established, established once the socket is
 * connected, then closed (when the socket is closed, or when its owner marks it so).
 */
class SocketConnection(private val socket: Socket) {
  val connected = LockedProperty()

  /** Checks the socket once and brings [connected] up to date; returns whether the connection is established. */
  fun check(): Boolean {
    // All three must hold: a socket that was closed, or whose input was shut down, counts as not
    // open.
    val open = socket.isConnected && !socket.isClosed && !socket.isInputShutdown
    // Only the not-yet-established state moves up; a closed state is never reopened here.
    if (open && connected.value == ConnectionStateDisconnected) connected.set(NoSessionState)
    // Marks the connection closed only while it still reads as established.
    if (!open && LockedProperty.isConnected(connected)) connected.set(ClosedState)
    return LockedProperty.isConnected(connected)
  }

  /** Watches the connection, once a second, while it is established. */
  suspend fun monitor() {
    // Ends on the first check that finds no established connection, including one that never came
    // up.
    while (check()) delay(1.seconds)
  }
}
