/*
 * Runs a Runnable once, after suspending for a given number of milliseconds.
 */
package com.intellij.ide.coroutine

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedRunnableLauncher(private val timeMillis: Long, private val action: Runnable) {

  private suspend fun createAndLaunchAsync() {
    // Cancelling the coroutine during this wait means the action never runs.
    delay(timeMillis.milliseconds)
    action.run()
  }

  suspend fun invokeSuspend(scope: CoroutineScope) {
    createAndLaunchAsync()
  }
}
