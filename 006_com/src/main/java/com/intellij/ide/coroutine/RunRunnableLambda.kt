/*
 * Adapts a Runnable into a suspending call.
 */
package com.intellij.ide.coroutine

import kotlinx.coroutines.CoroutineScope

private class RunRunnableLambda(private val runnable: Runnable) {
  suspend fun runSuspended(scope: CoroutineScope) {
    // Runs inline and blocks the calling thread.
    runnable.run()
  }
}
