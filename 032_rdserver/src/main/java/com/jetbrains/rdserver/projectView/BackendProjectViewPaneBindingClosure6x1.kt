/*
 * Packages a project view drag-and-drop request as a suspend function object that takes a
 * CoroutineScope, so it can run where a coroutine block is expected; the scope goes unused and the
 * binding's result is returned.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import kotlinx.coroutines.CoroutineScope

// Runs a project view drag-and-drop request on the binding and hands back its result.
internal class BackendProjectViewPaneBindingClosure6x1(
  private val binding: BackendProjectViewPaneBinding,
  private val dndRequest: AbstractRdProjectViewDndAction,
) : suspend (CoroutineScope) -> AbstractRdProjectViewDndResult {
  override suspend fun invoke(scope: CoroutineScope): AbstractRdProjectViewDndResult {
    return (try {
      binding.dragAndDropSuspending(dndRequest)
    } catch (e: IllegalStateException) {
      // unwrap returns its argument as is, so the original IllegalStateException and its stack
      // trace propagate unchanged.
      throw unwrap(e)
    })
  }

  private companion object {
    private fun unwrap(e: IllegalStateException): IllegalStateException = e
  }
}
