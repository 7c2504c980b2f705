package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.ClosedState
import kotlinx.coroutines.CoroutineScope

// Runs the connection monitor and marks the connection closed once it ends, however it ends
private class DisconnectLambda(private val connection: SocketConnection) {
  suspend operator fun invoke(scope: CoroutineScope) {
    try {
      connection.monitor()
    }
    finally {
      connection.connected.value = ClosedState
    }
  }
}
