/*
 * Adapts a Deferred into a suspending call.
 */
package com.intellij.ide.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

private class AwaitDeferredLambda(private val deferred: Deferred<*>) {
  /**
   * Suspends until the deferred completes; if it failed, await rethrows its exception.
   */
  suspend fun runSuspended(scope: CoroutineScope): Any? = deferred.await()
}
