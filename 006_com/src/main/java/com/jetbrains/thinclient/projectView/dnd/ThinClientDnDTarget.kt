/*
 * Drop target for the thin client's project view tree: it turns a drag payload into either a list
 * of project view item ids or a local file list, takes the node at the end of the tree path as the
 * drop target, and schedules a matching action on the backend. getSource passes an already
 * attached object through unchanged, wraps a native drop event only when it offers the Java file
 * list flavor, and returns null for anything else.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(e: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(e)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A node with no descriptor, or a descriptor with no target type, falls back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // A node without an id cannot be addressed on the backend, so the drop is dropped silently.
    val targetNodeId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(source.ids, targetNodeId, actionType, orderType)
        action.scheduleRunDndActionOnBackend(pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        // A null transferable, a missing flavor, a read failure or data that is not a file list
        // all end execute without sending anything.
        val files = (source.filesTransferable
                       ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
                       ?.let {
                         // unreadable transfer data is treated as no files
                         try {
                           it.getTransferData(DataFlavor.javaFileListFlavor)
                         }
                         catch (ex: UnsupportedFlavorException) {
                           null
                         }
                         catch (ex: IOException) {
                           null
                         }
                       } as? List<File> ?: return)
          .map { it.absolutePath.toRemoteFileAddress() }
        // An empty file list sends no backend action.
        if (files.isEmpty()) return
        val action = DndFileFromClientFsToBackend(files, targetNodeId, actionType, orderType)
        action.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(e: Any): ThinClientDndAttachedObject? {
    // Drags that start inside the tree already arrive in attached form.
    if (e is ThinClientDndAttachedObject) return e
    val eventInfo = e as? DnDNativeTarget.EventInfo ?: return null
    // Only the flavor is checked here; the files themselves are read later in execute.
    if (eventInfo.isFileFromLocalFileSystem()) return ThinClientDndAttachedObject.LocalFiles(eventInfo.transferable)
    return null
  }

  // extract to utils?
  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
