/*
 * Suspending function object that repeatedly asks the connection manager to reconnect with the
 * frame decoder's callback. Between attempts it waits for the configured reconnect delay, until
 * the passed scope is no longer active.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.FrameDecoder
import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings.SessionServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ReconnectLoopLambda(private val connectionManager: ConnectionManager) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Read once before the loop, so a settings change does not affect a loop already running.
    val delay = SessionServices.getSettings().reconnectDelay

    while (scope.isActive) {
      connectionManager.reconnect(FrameDecoder.callback)

      delay(delay)
    }
  }
}
