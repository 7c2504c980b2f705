/*
 * Suspending function object that calls pollConnection on the connection manager, then waits one
 * second, repeating for as long as the passed scope stays active.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PeriodicPollLambda(private val connectionManager: ConnectionManager) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Activity is checked before each poll, and cancelling the scope during delay throws
    // CancellationException, so the loop stops within one wait.
    while (scope.isActive) {
      connectionManager.pollConnection()

      delay(1.seconds)
    }
  }
}
