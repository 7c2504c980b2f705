/*
 * Finishes a drag from the project view tree: when the drop point falls outside the window's root
 * pane, it builds a request to copy the dragged items to the client file system and schedules it
 * on the backend off the UI thread.
 */
package com.jetbrains.thinclient.projectView.dnd

import java.awt.dnd.DragSourceDropEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DragDropEnd(
  private val dropEvent: DragSourceDropEvent,
  private val source: ThinClientDnDSource,
  private val attachedObject: Any?,
) {
  internal suspend operator fun invoke() {
    val location = dropEvent.location ?: return
    val rootPane = SwingUtilities.getRootPane(source.pane.tree)
                   ?: return
    // Rewrites the screen point in place into root-pane coordinates, which the contains check
    // below expects.
    SwingUtilities.convertPointFromScreen(location, rootPane)
    // Dropped inside the IDE window: nothing to transfer to the client file system
    if (rootPane.contains(location))
      return

    val attachedObject = attachedObject as ThinClientDndAttachedObject.ProjectViewItems

    val dndRequest =
      source.createProjectViewToClientFsDndRequest(attachedObject)
      ?: return

    withContext(Dispatchers.Default) {
      scheduleRunDndActionOnBackend(dndRequest, source.pane)
    }
  }
}
