/*
 * Waits for a deferred value, applies a Java function to it, and returns the function's result.
 */
package com.intellij.ide.coroutine

import java.util.function.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class DeferredFunctionApplier(
  private val function: Function<Any?, Any?>,
  private val deferredValue: Deferred<Any?>
) {
  private suspend fun createAndLaunchAsync(): Any? {
    // If the deferred fails, await rethrows and the function never runs.
    return function.apply(deferredValue.await())
  }

  suspend fun invokeSuspend(scope: CoroutineScope): Any? {
    return createAndLaunchAsync()
  }
}
