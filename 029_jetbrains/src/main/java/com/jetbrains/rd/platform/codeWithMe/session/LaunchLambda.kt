/*
 * Starts SessionLambda with the service, initial delay and poll interval as a new coroutine in the
 * caller's scope under clientCoroutineContext.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.core.coroutines.clientCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchLambda(private val service: PollingService, private val initialDelay: Long, private val pollIntervalMs: Long) {
  /**
   * Returns the launched Job at once, without waiting for the session to finish.
   */
  suspend operator fun invoke(scope: CoroutineScope) = scope.launch(clientCoroutineContext()) {
    SessionLambda(service, initialDelay, pollIntervalMs)(this)
  }
}
