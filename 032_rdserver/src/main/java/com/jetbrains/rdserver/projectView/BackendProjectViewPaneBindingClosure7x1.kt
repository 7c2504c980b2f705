package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Selects the project view node with the given id on the binding.
internal class BackendProjectViewPaneBindingClosure7x1(
  private val binding: BackendProjectViewPaneBinding,
  private val id: Int?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    (try {
      binding.selectSuspending(id)
    } catch (e: IllegalStateException) {
      throw unwrap(e)
    })
  }

  private companion object {
    private fun unwrap(e: IllegalStateException): IllegalStateException = e
  }
}
