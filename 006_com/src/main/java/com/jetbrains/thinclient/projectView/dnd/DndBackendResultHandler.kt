/*
 * Bridges an rd task callback into a suspended coroutine, resuming it with the unwrapped
 * drag-and-drop result or with whatever unwrap throws.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CancellableContinuation

internal class DndBackendResultHandler(private val continuation: CancellableContinuation<in AbstractRdProjectViewDndResult>) : (RdTaskResult<out AbstractRdProjectViewDndResult>) -> Unit {
  override fun invoke(it: RdTaskResult<out AbstractRdProjectViewDndResult>) {
    continuation.resumeWith(runCatching { it.unwrap() })
  }
}
