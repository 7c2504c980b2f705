/*
 * Suspend function object that runs SolutionUpdateLambda for one solution entry inside a coroutine
 * scope bound to the given lifetime.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.rd.util.lifetimedCoroutineScope
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class SolutionLifetimeCoroutine(
  private val lifetime: Lifetime,
  private val connectionRunner: ConnectionRunner,
  private val solutionEntry: Map.Entry<Int, Solution>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The work runs in a scope tied to lifetime rather than the caller's scope, so lifetime
   * termination cancels it.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    lifetime.lifetimedCoroutineScope(
      SolutionUpdateLambda(connectionRunner, solutionEntry)
    )
  }
}
