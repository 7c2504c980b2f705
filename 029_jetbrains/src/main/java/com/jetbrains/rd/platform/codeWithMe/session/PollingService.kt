package com.jetbrains.rd.platform.codeWithMe.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** Polls the connection of [connectionManager] at a given interval while it stays established. */
class PollingService(private val connectionManager: ConnectionManager) {
  /** Polls every [pollIntervalMs] until the connection is no longer established or [timeoutMs] passed. */
  suspend fun poll(timeoutMs: Long, pollIntervalMs: Long) {
    // On timeout withTimeoutOrNull gives null instead of throwing, so poll just returns.
    withTimeoutOrNull(timeoutMs) {
      // Checks before waiting: a connection already down ends polling with no delay.
      while (connectionManager.pollConnection()) delay(pollIntervalMs)
    }
  }
}

/** The polling that [LaunchLambda] starts: after [initialDelay], for as long as the connection stays established. */
internal class SessionLambda(
  private val service: PollingService,
  private val initialDelay: Long,
  private val pollIntervalMs: Long,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    delay(initialDelay)
    // Long.MAX_VALUE keeps the timeout from ever firing in practice; only a lost connection or
    // cancellation ends the polling.
    service.poll(Long.MAX_VALUE, pollIntervalMs)
  }
}
