package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.codeWithMe.model.DndItemsToClientFs
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.awt.datatransfer.Transferable

/** What is dragged in the thin client's Project view: items of the view, or files of the client's file system. */
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

/** Drags items out of [pane]. */
class ThinClientDnDSource(val pane: ThinClientProjectViewPane) {
  /** The backend's request to send [items] to the client's file system; null when there are none. */
  fun createProjectViewToClientFsDndRequest(items: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? =
    if (items.ids.isEmpty()) null else DndItemsToClientFs(items.ids)
}

/** Runs [action] on the backend's pane of [pane] and waits for the result. */
internal suspend fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane): AbstractRdProjectViewDndResult =
  suspendCancellableCoroutine { continuation ->
    val lifetime = pane.createLifetime()
    // Cancelling the caller ends the lifetime, which stops listening for the backend's result.
    continuation.invokeOnCancellation { lifetime.terminate() }
    // A null result is skipped. terminate() succeeds only once, so only the first non-null result
    // resumes the caller.
    FilesToReceiveTask(pane, action)().result.advise(lifetime) { result ->
      if (result != null && lifetime.terminate()) DndBackendResultHandler(continuation)(result)
    }
  }

/** Runs this action on the backend's pane of [pane], in the background. */
internal fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  // Runs in the pane's lifetime scope, so disposing the pane cancels the wait; the result goes to
  // no caller.
  pane.lifetime.coroutineScope.launch { scheduleRunDndActionOnBackend(this@scheduleRunDndActionOnBackend, pane) }
}
