/*
 * Launches one coroutine per entry of the connection model's solutions map, each given that
 * entry's lifetime, and keeps the watching call suspended until it is cancelled.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.util.coroutines.childScope
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

internal class SolutionsWatcher(private val connectionRunner: ConnectionRunner) {
  suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
    // A supervisor scope, so one failing solution coroutine does not cancel the others.
    val solutionsScope = scope.childScope(
      supervisor = true
    )
    connectionRunner.model.solutions.view(lifetime) { solutionLifetime, entry ->
      launchSolutionTask(solutionsScope, connectionRunner, solutionLifetime, entry)
    }
    // Suspend until this coroutine is cancelled
    awaitCancellation()
  }

  private fun launchSolutionTask(
    scope: CoroutineScope,
    connectionRunner: ConnectionRunner,
    lifetime: Lifetime,
    entry: Map.Entry<Int, Solution>,
  ) {
    // UNDISPATCHED runs the block in the calling thread up to its first suspension, before view's
    // callback returns.
    scope.launch(start = CoroutineStart.UNDISPATCHED, block = SolutionLifetimeCoroutine(lifetime, connectionRunner, entry))
  }

}
