/*
 * Adapts a parameterless suspending action to take a coroutine scope, which invocation ignores.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingRunFromSwingContextClosure(
  private val action: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    action()
  }
}
